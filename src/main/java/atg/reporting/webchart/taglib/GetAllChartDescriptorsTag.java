package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartTagSupport;
import atg.servlet.jsp.ContainerJspException;

/**
 * Obtains the list of all chart descriptors from the chart service component.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getAllChartDescriptorsTag var="varName"&gt;
 *  (inner tags / body)
 * &lt;/getAllChartDescriptorsTag&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>var</td><td>false</td><td>true</td><td>String</td><td>String</td><td>process variable.</td></tr>
 * </table>
 *
 */
public class GetAllChartDescriptorsTag extends atg.web.tagsupport.CollectionTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetAllChartDescriptorsTag.java#2 $$Change: 651448 $";
  

  //---------------------------------------------------------------------------
  // method: getItems
  //---------------------------------------------------------------------------

    /**
     * Delivers the collection of chart descriptors using the chart service
     * component.
     *
     * @return java.util.Collection
     * @exception atg.servlet.jsp.ContainerJspException if an error occurs.
     * @see atg.servlet.jsp.ContainerJspException
     **/

		protected java.util.Collection getItems() throws ContainerJspException {
    try {
      // The tag takes no attributes, so the result depends only on the chart service. The
      // collection is handed as is to CollectionTagSupport, which iterates it for the body.
      return ChartTagSupport.instance().getAllDescriptors();
    }
    
    catch(atg.reporting.webchart.ChartException e) {
      // The ChartException is wrapped so its message is localized from TagResources.
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
    }

  } // getItems ()

  //---------------------------------------------------------------------------
  // class: TEI
  //---------------------------------------------------------------------------

  /** The TagExtraInfo class used by the tag system to retrieve the type of variable to create. **/
  public static class TEI extends atg.web.tagsupport.CollectionTagSupport.TEI {

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetAllChartDescriptorsTag.java#2 $$Change: 651448 $";

    //---------------------------------------------------------------------------
    /** 
     * The TagExtraInfo class used by the tag system to retrieve the type of variable to create.
     **/
    public TEI() { }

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
      return "getAllChartDescriptors";
    } // getTagName ()

  } // class: TEI

} // class: GetAllChartDescriptorsTag
