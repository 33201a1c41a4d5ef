package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartTagSupport;
import atg.web.tagsupport.PageVariableTagSupport;

/**
 * Using the chart name (and chart editor descriptors) create a URL that can be
 * used to invoke the chart servlet.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getChartUrlTag var="varName"
 *                 chart="paramName"
 *                 width="paramName"
 *                 height="paramName"
 *                 paramsMap="paramName"
 *                 selectionsMap="paramName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>chart</td><td>true</td><td>true</td><td>String</td><td>String</td><td>the name of the chart</td></tr>
 * <tr><td>height</td><td>false</td><td>true</td><td>String</td><td>String</td><td>the titled height of the chart</td></tr>
 * <tr><td>paramsMap</td><td>false</td><td>true</td><td>Map</td><td>Map</td><td>the map of params that are used to client specific params to display dynamic/parameterized charting data</td></tr>
 * <tr><td>selectionsMap</td><td>false</td><td>true</td><td>Map</td><td>Map</td><td>the map of selections that are used to change the context of the charting data</td></tr>
 * <tr><td>width</td><td>false</td><td>true</td><td>String</td><td>String</td><td>the titled width of the chart</td></tr>
 * </table>
 *
 */
public class GetChartUrlTag extends atg.web.tagsupport.PageVariableTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetChartUrlTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  /** Property address=chart **/
  protected String mChart = null;

  /**
   * This is the chart name, not a Chart object, unlike the chart attribute of GetCubesTag.
   */
  public String getChart() { return mChart; }
  public void setChart(String pChart) { mChart = pChart; }

  /** Property address=paramsMap **/
  protected java.util.Map mParamsMap = null;

  /**
   * This is usually the map produced by GetChartParamsTag. It may be null when the attribute is
   * omitted.
   */
  public java.util.Map getParamsMap() { return mParamsMap; }
  public void setParamsMap(java.util.Map pParamsMap) { mParamsMap = pParamsMap; }

  /** Property address=selections **/
  protected java.util.Map mSelectionsMap = null;

  /**
   * This is usually the map produced by GetChartSelectionsTag. It may be null when the attribute
   * is omitted.
   */
  public java.util.Map getSelectionsMap() { return mSelectionsMap; }
  public void setSelectionsMap(java.util.Map pSelectionsMap) { mSelectionsMap = pSelectionsMap; }

  /** Property address=width **/
  protected String mWidth = null;

  /**
   * This is appended to the URL text exactly as given.
   */
  public String getWidth() { return mWidth; }
  public void setWidth(String pWidth) { mWidth = pWidth; }

  /** Property address=height **/
  protected String mHeight = null;

  public String getHeight() { return mHeight; }
  public void setHeight(String pHeight) { mHeight = pHeight; }

  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    // Parent state is cleared first, then the chart name and both maps.
    super.release();

    setChart(null);
    setParamsMap(null);
    setSelectionsMap(null);
  } // release ()

  
  //---------------------------------------------------------------------------
  // method: doStartTag 
  //---------------------------------------------------------------------------

    /**
     * Creates a URL that will be used to access the Chart servlet.
     *
     * @return int
     * @exception atg.servlet.jsp.ContainerJspException if an error occurs.
     * @see atg.servlet.jsp.ContainerJspException
     **/

  public int doStartTag () throws javax.servlet.jsp.JspException {
    try {
      ChartTagSupport cts = ChartTagSupport.instance();
      // The chart name and both maps become one query string. Whether a null map is allowed is
      // left to ChartTagSupport.
      String params = cts.getChartParams(getChart(), getParamsMap(), getSelectionsMap());

		// start from the chart servlet mapping
      StringBuffer url = new StringBuffer(cts.getChartServletMapping());

		// append the described parameters to the buffer.
	  url.append("?").append(params);

      // Width and height are optional and each adds its own pair. They are not encoded here, so
      // the values must already be safe to use in a URL.
      if (getWidth() != null) {
        // For example, with a mapping "/chart", params "c=x" and width "300" under a width name
        // "w", the result is "/chart?c=x&w=300".
        url.append("&").append(cts.getWidthParamName()).append("=").append(getWidth());
      }
      
      // Height is added after width, so the order of the pairs is fixed.
      if (getHeight() != null) {
        url.append("&").append(cts.getHeightParamName()).append("=").append(getHeight());
      }
      
      // The "?" is always added after the mapping, even when the params string is empty.
      setPageVariable(url.toString());
      return EVAL_BODY_INCLUDE;
    }
    
    catch (atg.reporting.webchart.ChartException e) {
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
    }
  } // doStartTag ()

  //-------------------------------------
  //-------------------------------------

  /** The TagExtraInfo class used by the tag system to retrieve the type of variable to create. **/
  public static class TEI extends PageVariableTagSupport.TEI {
  //-------------------------------------

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetChartUrlTag.java#2 $$Change: 651448 $";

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
      return "getChartUrlTag";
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
      // This must agree with the String URL stored by doStartTag.
      return String.class.getName();
    } // getIdType (TagData)

  } // class: TEI

} // class: GetChartUrlTag
