package atg.reporting.webchart.taglib;

import atg.md.CubeIterator;
import atg.md.MemberIndex;

/**
 * This gets the next member index contained within a <code>CubeIterator</code>.
 * 
 * This tag is used to step through the cube's collection of members.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getNextMemberIndexTag var="varName"
 *                       cubeIterator="paramName" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>cubeIterator</td><td>true</td><td>true</td><td>CubeIterator</td><td>CubeIterator</td><td>a cube iterator object that was created for a given cube</td></tr>
 * </table>
 * 
 *
 */
public class GetNextMemberIndexTag extends atg.web.tagsupport.PageVariableTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetNextMemberIndexTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  /** Property address=cubeIterator **/
  protected CubeIterator mCubeIterator = null;

  /**
   * The tag holds only a reference. The iterator and its position belong to whatever created it on
   * the page.
   */
  public CubeIterator getCubeIterator() { return mCubeIterator; }
  public void setCubeIterator(CubeIterator pCubeIterator) { mCubeIterator = pCubeIterator; }
  
  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    // Parent state is cleared first, then the iterator reference. The iterator itself is left
    // where it stands.
    super.release();
    setCubeIterator(null);
  } // release ()

  
  //---------------------------------------------------------------------------
  // method: doStartTag 
  //---------------------------------------------------------------------------

    /**
     * Sets the page variable to a MemberIndex object that points to the next iterated index value.
     *
     * @return int
     * @exception javax.servlet.jsp.JspException if an error occurs.
     **/


  public int doStartTag () throws javax.servlet.jsp.JspException {
    // Each use advances the shared iterator by one, so repeating the tag steps through the
    // members. There is no end check here, so what happens after the last member is up to the
    // iterator.
    setPageVariable(getCubeIterator().nextMembersIndex());
    // The body is always included with the newly stored index.
    return EVAL_BODY_INCLUDE;
  } // doStartTag ()

  //-------------------------------------
  //-------------------------------------

  /** The TagExtraInfo class used by the tag system to retrieve the type of variable to create. **/
  public static class TEI extends atg.web.tagsupport.PageVariableTagSupport.TEI {
  //-------------------------------------

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetNextMemberIndexTag.java#2 $$Change: 651448 $";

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
      return "getNextMemberIndexTag";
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
      // This must match the MemberIndex stored by doStartTag.
      return MemberIndex.class.getName();
    } // getIdType (TagData)

  } // class: TEI

} // class: GetNextMemberIndexTag
