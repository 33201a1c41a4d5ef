// Stand-in for the container's JSP exception class, which is not served by any registry.
package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

/**
 * A JspException raised by tag support code, carrying the exception that caused it.
 */
public class ContainerJspException extends JspException {

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the exception.
   *
   * @param pMessage the message
   * @param pSourceException the cause
   */
  public ContainerJspException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  //-------------------------------------
  // Serialization
  //-------------------------------------
  private static final long serialVersionUID = 1L;

} // class: ContainerJspException
