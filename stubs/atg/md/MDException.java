// Stand-in for the multidimensional data model, which is not served by any registry.
package atg.md;

/**
 * Raised when a cube, dimension or member is asked for a position it doesn't have.
 */
public class MDException extends Exception {

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the exception.
   *
   * @param pMessage the message
   */
  public MDException(String pMessage) {
    super(pMessage);
  }

  //-------------------------------------
  // Serialization
  //-------------------------------------
  private static final long serialVersionUID = 1L;

} // class: MDException
