package atg.reporting.webchart.editor;

import atg.reporting.webchart.ChartException;

/**
 * Raised when the chart's editors can't be read or rendered.
 */
public class EditorException extends ChartException {

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the exception.
   *
   * @param pMessage the message
   */
  public EditorException(String pMessage) {
    super(pMessage);
  }

  //-------------------------------------
  // Serialization
  //-------------------------------------
  private static final long serialVersionUID = 1L;

} // class: EditorException
