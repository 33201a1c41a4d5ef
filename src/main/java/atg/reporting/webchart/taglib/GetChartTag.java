package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartTagSupport;
import atg.web.tagsupport.PageVariableTagSupport;

/**
 * Gets a Chart object out of the ChartService.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getChartTag var="varName"
 *               chart="chartName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>chart</td><td>true</td><td>true</td><td>String</td><td>String</td><td>a chart name as found in the Chart service</td></tr>
 * </table>
 *
 */
public class GetChartTag extends atg.web.tagsupport.PageVariableTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetChartTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  /** Property address=chart **/
  protected String mChartId = null;

  /**
   * This holds the value of the chart attribute, a chart name as known to the chart service.
   */
  public String getChartId() { return mChartId; }
  public void setChartId(String pChartId) { mChartId = pChartId; }
  
  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    // Parent state is cleared first, then the chart id, so a reused instance does not look up the
    // previous chart.
    super.release();

    setChartId(null);
    
  }
  

  //---------------------------------------------------------------------------
  // method: doStartTag
  //---------------------------------------------------------------------------

    /**
     * Sets the page variable to the chart with the given id.
     *
     * @return int
     * @exception atg.servlet.jsp.ContainerJspException if an error occurs.
     * @see atg.servlet.jsp.ContainerJspException
     **/
  public int doStartTag () throws javax.servlet.jsp.JspException {
    try {
      // The lookup is by name only. Whatever getChart returns is stored unchanged as the page
      // variable.
      atg.reporting.webchart.Chart chart = ChartTagSupport.instance().getChart(getChartId());
      // The stored Chart is the value that GetEditorDescriptorsTag and GetCubesTag take as their
      // chart attribute.
      setPageVariable(chart);
      return EVAL_BODY_INCLUDE;
    }
    
    catch(atg.reporting.webchart.ChartException e) {
      // Only ChartException is caught and localized. Runtime exceptions from the lookup pass
      // through.
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
    }
  } // doStartTag ()

  //---------------------------------------------------------------------------
  // class: TEI
  //---------------------------------------------------------------------------

  public static class TEI extends PageVariableTagSupport.TEI {
    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetChartTag.java#2 $$Change: 651448 $";

    //---------------------------------------------------------------------------
    // method: getTagName
    //---------------------------------------------------------------------------

    /**
     * Returns the name of the tag that this TagExtraInfo class represents
     *
     * @return string name of the tag.
     **/

    protected String getTagName () {
      // This is the tag name this TagExtraInfo reports.
      return "getChartTag";
    } // getTagName ()

    //---------------------------------------------------------------------------
    // method: getIdType
    //---------------------------------------------------------------------------

    /**
     * Returns variable type that is generated from this tag.
     *
     * @param pTagData - tag attribute values.
     * @return class name of the variable type.
     **/

    protected String getIdType (javax.servlet.jsp.tagext.TagData pTagData) {
      // This must match the Chart type stored by doStartTag.
      return atg.reporting.webchart.Chart.class.getName();
    } // getIdType (TagData)

  } // class: TEI

} // class: GetChartTag
