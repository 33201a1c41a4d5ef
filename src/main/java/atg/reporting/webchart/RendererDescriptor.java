package atg.reporting.webchart;

/**
 * Describes one renderer of a chart.
 */
public class RendererDescriptor {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The renderer's name **/
  private String mName;

  /** The chart it renders **/
  private Chart mChart;

  /**
   * Creates a descriptor.
   *
   * @param pName the renderer's name
   * @param pChart the chart it renders
   */
  RendererDescriptor(String pName, Chart pChart) {
    mName = pName;
    mChart = pChart;
  }

  /**
   * Returns the renderer's name.
   *
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * Returns the chart this renderer renders.
   *
   * @return the chart
   */
  public Chart getChart() {
    return mChart;
  }

} // class: RendererDescriptor
