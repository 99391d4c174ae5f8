package by.peltelin.vdk;

import java.util.EventObject;

/**
 * Character event.
 */
public class CharEvent extends EventObject 
{
  
   /**
    * The char is fixed when the event is constructed.
    */
   private final char msg;  
   
  private static final long serialVersionUID = 8267628971505395490L;

/** Constructor.
   * @param source is the object that generated the event
   * @param msg is the character associated with the event
   */
   public CharEvent(Object source, char msg) 
   {
      super(source);
      this.msg = msg;
   }
  
   /**
    * Returns the char associated with the event.
    * @return the char associated with event
    */
   public char getMessage() 
   {
      return msg;
   }
}
