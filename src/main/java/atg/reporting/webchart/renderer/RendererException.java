package atg.reporting.webchart.renderer;

import atg.reporting.webchart.ChartException;

/**
 * Raised when a chart can't be rendered.
 */
public class RendererException extends ChartException {

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the exception.
   *
   * @param pMessage the message
   */
  public RendererException(String pMessage) {
    super(pMessage);
  }

  //-------------------------------------
  // Serialization
  //-------------------------------------
  private static final long serialVersionUID = 1L;

} // class: RendererException
