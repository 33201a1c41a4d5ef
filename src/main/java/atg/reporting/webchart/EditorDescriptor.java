package atg.reporting.webchart;

/**
 * Describes one editor of a chart: the request parameter it reads, and whether its value is a
 * selection or a param of the chart.
 */
public class EditorDescriptor {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The editor's name, also the request parameter it reads **/
  private String mName;

  /** True for a selection editor, false for a param editor **/
  private boolean mSelection;

  /**
   * Creates a descriptor.
   *
   * @param pName the editor's name
   * @param pSelection true for a selection editor
   */
  EditorDescriptor(String pName, boolean pSelection) {
    mName = pName;
    mSelection = pSelection;
  }

  /**
   * Returns the editor's name, also the request parameter it reads.
   *
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * Tells whether this is a selection editor rather than a param editor.
   *
   * @return true for a selection editor
   */
  public boolean isSelection() {
    return mSelection;
  }

} // class: EditorDescriptor
