// Stand-in for the container's JSP exception class, which is not served by any registry.
package atg.servlet.jsp;

import java.io.IOException;

/**
 * A ContainerJspException that carries an IOException raised while a tag wrote to the page.
 */
public class IOContainerJspException extends ContainerJspException {

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the exception, taking its message from the IOException.
   *
   * @param pException the IOException
   */
  public IOContainerJspException(IOException pException) {
    super(pException.getMessage(), pException);
  }

  //-------------------------------------
  // Serialization
  //-------------------------------------
  private static final long serialVersionUID = 1L;

} // class: IOContainerJspException
