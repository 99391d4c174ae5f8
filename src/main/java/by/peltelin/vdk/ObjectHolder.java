package by.peltelin.vdk;

/**
 * Implements object holder with next key = # key calculation mechanism
 *
 */
public  abstract class ObjectHolder<KeyType, StoredObject>
	extends AbstractObjectHolder<KeyType,  StoredObject>
	implements ObjectHolderInterface<KeyType,  StoredObject> {
	protected KeyType counter;
}
