package by.peltelin.util.javadbf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and allowed only on fields, so the field type, length and decimals can be read
 * reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBF {
	/**
	 * Тип поля DBF. Задается через константы {@link com.linuxense.javadbf.DBFField}. Обязательное поле.
	 * @return тип
	 */
	byte type();
	/**
	 * Размер поля. Обязательное поле.
	 * @return размер
	 */
	int length();
	/**
	 * Кол-во десятичных знаков после запятой. Необязательное поле.
	 * @return кол-во знаков
	 */
	int decimals() default 0;
}
