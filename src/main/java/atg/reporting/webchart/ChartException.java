package atg.reporting.webchart;

/**
 * Raised when the chart service can't answer: an unknown chart, a missing setting or data file,
 * or data that doesn't fit the chart.
 */
public class ChartException extends Exception {

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the exception.
   *
   * @param pMessage the message
   */
  public ChartException(String pMessage) {
    super(pMessage);
  }

  /**
   * Creates the exception with its cause.
   *
   * @param pMessage the message
   * @param pCause the cause
   */
  public ChartException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  //-------------------------------------
  // Serialization
  //-------------------------------------
  private static final long serialVersionUID = 1L;

} // class: ChartException
