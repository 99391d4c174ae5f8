package by.peltelin.util;

/**
 * Объект тупой ссылки
 * Просто обёртка для универсальной передачи 1 ссылки назад.
 */
public class ObjectReference<T> {
	/**
	 * Null until it is set or passed to the constructor.
	 */
	private T referrent;
	
	public ObjectReference() {
		
	}
	
	public ObjectReference(T value) {
		this.referrent = value;
	}
	
	public T get() {
		return referrent;
	}
	
	public void set(T value) {
		referrent = value;
	}
}
