package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartTagSupport;
import atg.web.tagsupport.PageVariableTagSupport;

/**
 * This tag places into a page variable a Map of the parameter values derived from the
 * chart's editor descriptors.
 * <p>
 * The value of the generated variable can be passed to the {@link GetChartUrlTag} to create chart URLs.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getChartParamsTag var="varName"
 *                      editorDescriptors="paramName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>editorDescriptors</td><td>true</td><td>true</td><td>Collection</td><td>Collection</td><td>a list of the editor descriptors which have completed state commands being processed</td></tr>
 * </table>
 *
 */
public class GetChartParamsTag extends atg.web.tagsupport.PageVariableTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetChartParamsTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  protected java.util.Collection mEditorDescriptors = null;
  /**
   * The collection is held by reference and passed unchanged to ChartTagSupport. Checking for null
   * or empty input is left to that call.
   */
  public java.util.Collection getEditorDescriptors() { return mEditorDescriptors; }
  public void setEditorDescriptors(java.util.Collection pEditorDescriptors) { mEditorDescriptors = pEditorDescriptors; }
  
  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    // Parent state is cleared first, then the descriptors, so a reused instance starts without the
    // previous page's collection.
    super.release();

    setEditorDescriptors(null);
    
  }
  

  //---------------------------------------------------------------------------
  // method: doStartTag
  //---------------------------------------------------------------------------

    /**
     * Sets the page variable to the map of chart parameters derived from the editor descriptors.
     *
     * @return int
     * @exception atg.servlet.jsp.ContainerJspException if an error occurs.
     * @see atg.servlet.jsp.ContainerJspException
     **/
  public int doStartTag () throws javax.servlet.jsp.JspException {
    try {
      // The map is built from the descriptors and the current pageContext. It is the value
      // GetChartUrlTag and GetCubesTag accept as their paramsMap attribute.
      java.util.Map params = ChartTagSupport.instance().getParamsMap(pageContext, getEditorDescriptors());
      // The map is stored as returned. Changes made to it later on the page affect every tag that
      // later receives it.
      setPageVariable(params);
      // The body is always included once the map is set.
      return EVAL_BODY_INCLUDE;
    }
    
    catch(atg.reporting.webchart.editor.EditorException e) {
      // Each checked failure becomes a ChartTagException whose message is localized from
      // TagResources by its key.
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.EditorException", e);
    }
    
    catch(atg.reporting.webchart.ChartException e) {
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
    }
    
    catch(javax.servlet.ServletException e) {
      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ServletException", e);
    }
    
    catch(java.io.IOException e) {
      // An IOException is wrapped in the container's IO exception instead, without a message key.
      throw new atg.servlet.jsp.IOContainerJspException(e);
    }
  } // doStartTag ()

  //---------------------------------------------------------------------------
  // class: TEI
  //---------------------------------------------------------------------------

  public static class TEI extends PageVariableTagSupport.TEI {
    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetChartParamsTag.java#2 $$Change: 651448 $";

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
      return "getChartParamsTag";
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
      // This must agree with the Map stored by doStartTag.
      return java.util.Map.class.getName();
    } // getIdType (TagData)

  } // class: TEI

} // class: GetChartParamsTag
