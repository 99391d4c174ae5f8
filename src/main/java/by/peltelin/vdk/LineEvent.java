package by.peltelin.vdk;

import java.util.EventObject;

/**
 * Line event.
 */
public class LineEvent extends EventObject 
{
  
   /**
    * The line is fixed when the event is constructed.
    */
   private final String msg;  
   
  private static final long serialVersionUID = 1L;

/** Constructor.
   * @param source is the object that generated the event
   * @param msg is the line associated with the event
   */
   public LineEvent(Object source, String msg) 
   {
      super(source);
      this.msg = msg;
   }
  
   /**
    * Returns the line associated with the event.
    * @return the line associated with event
    */
   public String getMessage() 
   {
      return msg;
   }
}
