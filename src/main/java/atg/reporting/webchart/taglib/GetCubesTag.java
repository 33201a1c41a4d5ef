package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartTagSupport;
import atg.servlet.jsp.ContainerJspException;

/**
 * Using the chart and its editor descriptors, this tag will create and pass back a collection of Cube objects
 * that you can use in any tag that takes one such as the generateDimensionBeansTag.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getChartCube var="varName"
 *                 chart="paramName"
 *                 paramsMap="paramName"
 *                 selectionsMap="paramName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>chart</td><td>true</td><td>true</td><td>Chart</td><td>Chart</td><td>the chart object</td></tr>
 * <tr><td>paramsMap</td><td>false</td><td>true</td><td>Map</td><td>Map</td><td>the map of params that are used to client specific params to display dynamic/parameterized charting data</td></tr>
 * <tr><td>selectionsMap</td><td>false</td><td>true</td><td>Map</td><td>Map</td><td>the map of selections that are used to change the context of the charting data</td></tr>
 * </table>
 *
 */
public class GetCubesTag extends atg.web.tagsupport.CollectionTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetCubesTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  /** Property address=chart **/
  protected atg.reporting.webchart.Chart mChart = null;

  /**
   * This is a Chart object, such as the one GetChartTag stores, not a chart name.
   */
  public atg.reporting.webchart.Chart getChart() { return mChart; }
  public void setChart(atg.reporting.webchart.Chart pChart) { mChart = pChart; }

  /** Property address=paramsMap **/
  protected java.util.Map mParamsMap = null;

  /**
   * This is usually the map from GetChartParamsTag. It may be null when the attribute is omitted.
   */
  public java.util.Map getParamsMap() { return mParamsMap; }
  public void setParamsMap(java.util.Map pParamsMap) { mParamsMap = pParamsMap; }

  /** Property address=selectionsMap **/
  protected java.util.Map mSelectionsMap = null;

  /**
   * This is usually the map from GetChartSelectionsTag. It may be null when the attribute is
   * omitted.
   */
  public java.util.Map getSelectionsMap() { return mSelectionsMap; }
  public void setSelectionsMap(java.util.Map pSelectionsMap) { mSelectionsMap = pSelectionsMap; }
  
  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    // Parent state is cleared first, then the chart and both maps, so a reused instance holds none
    // of them.
    super.release();
    setChart(null);
    setParamsMap(null);
    setSelectionsMap(null);
  } // release ()

  
  //---------------------------------------------------------------------------
  // method: getItems 
  //---------------------------------------------------------------------------

    /**
     * This tag will create and pass back a collection of Cube objects that
     * you can use in any tag that takes one such as the generateDimensionBeansTag.
     *
     * @return java.util.Collection
     * @exception atg.servlet.jsp.ContainerJspException if an error occurs.
     * @see atg.servlet.jsp.ContainerJspException
     **/


  protected java.util.Collection getItems() throws ContainerJspException {
	  System.out.println("In GetCubesTag");
    try {

      // The chart and both maps go straight to ChartTagSupport. Each returned Cube can serve as
      // the cube attribute of generateDimensionBeansTag or getDimensionMemberTag.
      return ChartTagSupport.instance().getCubes(getChart(), getParamsMap(), getSelectionsMap());
    }
    
    catch (atg.reporting.webchart.ChartException e) {
      // Only ChartException is converted to a localized ChartTagException.
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
    }


  } // getItems ()

  //-------------------------------------
  //-------------------------------------

  /** The TagExtraInfo class used by the tag system to retrieve the type of variable to create. **/
  public static class TEI extends atg.web.tagsupport.CollectionTagSupport.TEI {
  //-------------------------------------

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetCubesTag.java#2 $$Change: 651448 $";

    //---------------------------------------------------------------------------
    // method: getTagName
    //---------------------------------------------------------------------------

    /**
     * Returns the name of the tag that this TagExtraInfo class represents
     *
     * @return string name of the tag.
     **/

    protected String getTagName () {
      return "getCubesTag";
    } // getTagName ()


  } // class: TEI

} // class: GetCubesTag
