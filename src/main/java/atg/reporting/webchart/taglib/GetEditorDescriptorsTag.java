package atg.reporting.webchart.taglib;

import atg.reporting.webchart.Chart;
import atg.reporting.webchart.ChartTagSupport;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.CollectionTagSupport;

/**
 * Obtains the list of an editor descriptors collection given a chart.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getEditorDescriptors var="varName"
 *                       chart="paramName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>chart</td><td>true</td><td>true</td><td>Chart</td><td>Chart</td><td>a chart object</td></tr>
 * </table>
 *
 */
public class GetEditorDescriptorsTag extends atg.web.tagsupport.CollectionTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetEditorDescriptorsTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  /** Property address=chart **/
  protected Chart mChart = null;

  /**
   * This is a Chart object, such as the one GetChartTag stores.
   */
  public Chart getChart() { return mChart; }
  public void setChart(Chart pChart) { mChart = pChart; }
  
  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    super.release();

    // Parent state is cleared first, then the chart, so a reused instance does not list the
    // previous chart's editors.
    setChart(null);
    
  }
  

  //---------------------------------------------------------------------------
  // method: getItems
  //---------------------------------------------------------------------------


  protected java.util.Collection getItems() throws ContainerJspException {
    try {
      // The returned collection is iterated by CollectionTagSupport. It is the kind of collection
      // the editorDescriptors attribute of the completeness, params and selections tags accepts.
      return ChartTagSupport.instance().getEditorDescriptors(getChart());
    }
    
    catch(atg.reporting.webchart.ChartException e) {
      // The ChartException is wrapped so its message is localized from TagResources.
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
    }

  } // getItems ()

  //---------------------------------------------------------------------------
  // class: TEI
  //---------------------------------------------------------------------------

  public static class TEI extends CollectionTagSupport.TEI {

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetEditorDescriptorsTag.java#2 $$Change: 651448 $";

    //---------------------------------------------------------------------------
    /**
     * Returns the name of the tag that this TagExtraInfo class represents
     *
     * @return string name of the tag.
     **/

    protected String getTagName () {
      // This is the tag name this TagExtraInfo reports.
      return "getEditorDescriptors";
    } // getTagName ()

  } // class: TEI

} // class: GetEditorDescriptorsTag
