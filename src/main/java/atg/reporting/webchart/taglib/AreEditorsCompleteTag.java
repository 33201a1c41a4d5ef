package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartTagSupport;
import atg.web.tagsupport.PageVariableTagSupport;

/**
 * This tag checks to see if the editor descriptors collection are left with 
 * complete state ready for populating query/filter/stream objects.
 *
 * @see atg.reporting.webchart.editor.EditorDescriptor
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;areEditorsCompleteTag var="areEditorsComplete"
 *                            editorDescriptors="paramName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>editorDescriptors</td><td>true</td><td>true</td><td>Collection</td><td>Collection</td><td>a list of the editor descriptors which have completed state commands being processed</td></tr>
 * </table>
 *
 */
public class AreEditorsCompleteTag extends atg.web.tagsupport.PageVariableTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/AreEditorsCompleteTag.java#2 $$Change: 651448 $";
  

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
    // Parent state is cleared first, then this tag's own attribute. A reused tag instance then
    // cannot carry old descriptors into its next use.
    super.release();

    setEditorDescriptors(null);
    
  }
  

  //-------------------------------------
  /**
   * Generates a boolean stating if the editors are complete with the state commands issued to them.
   * 
   * @exception javax.servlet.jsp.JspException if an error occurs
   * @return int
   **/
  public int doStartTag () throws javax.servlet.jsp.JspException {
	    try {
	      // The pageContext is passed along with the descriptors, so the answer can depend on the
	      // current request as well as on the collection.
	      boolean areTheyComplete = ChartTagSupport.instance().areEditorsComplete(pageContext, getEditorDescriptors());
	      // The shared Boolean constants are stored, so the page variable always matches the
	      // Boolean type that TEI.getIdType reports.
	      setPageVariable((areTheyComplete) ? Boolean.TRUE: Boolean.FALSE);
	      // The body is included whatever the result. The page has to test the variable itself to
	      // act on an incomplete state.
	      return EVAL_BODY_INCLUDE;
	    }

	    catch(atg.reporting.webchart.editor.EditorException e) {
	      // Each checked failure is wrapped in a ChartTagException with a resource key, so its
	      // message is localized from TagResources when read.
	      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.EditorException", e);
	    }
	    
	    catch(atg.reporting.webchart.ChartException e) {
	      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ChartException", e);
	    }
	    
	    catch(javax.servlet.ServletException e) {
	      throw new ChartTagException("tagResources.GetAllChartDescriptorsTag.ServletException", e);
	    }
	    
	    catch(java.io.IOException e) {
	      // An IOException does not go through a message key. It is wrapped in the container's IO
	      // exception instead.
	      throw new atg.servlet.jsp.IOContainerJspException(e);
	    }
  } // doStartTag ()

  //-------------------------------------
  //-------------------------------------

  public static class TEI extends PageVariableTagSupport.TEI {
  //-------------------------------------
    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/AreEditorsCompleteTag.java#2 $$Change: 651448 $";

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
      return "areEditorsCompleteTag";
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
      // This must stay in step with the value set in doStartTag, which is always a Boolean.
      return Boolean.class.getName();
    } // getIdType (TagData)

  } // class: TEI

} // class: AreEditorsCompleteTag
