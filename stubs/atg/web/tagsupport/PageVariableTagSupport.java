// Stand-in for the tag support class of that name, which is not served by any registry.
package atg.web.tagsupport;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Base of the tags that leave one value in a page variable, named by the var attribute or,
 * without it, by the id attribute.
 */
public class PageVariableTagSupport extends TagSupport {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The name of the page variable **/
  private String mVar;

  /**
   * Sets the name of the page variable.
   *
   * @param pVar the name
   */
  public void setVar(String pVar) {
    mVar = pVar;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Stores a value in page scope under var, else under id; a null value removes the variable.
   *
   * @param pValue the value
   */
  protected void setPageVariable(Object pValue) {
    setPageVariable(pageContext, (mVar != null) ? mVar : getId(), pValue);
  }

  /**
   * Stores a value in page scope under a name, if there is one; a null value removes it.
   *
   * @param pPageContext the page
   * @param pName the name, or null
   * @param pValue the value
   */
  static void setPageVariable(PageContext pPageContext, String pName, Object pValue) {
    if (pName == null) return;
    if (pValue == null)
      pPageContext.removeAttribute(pName, PageContext.PAGE_SCOPE);
    else
      pPageContext.setAttribute(pName, pValue, PageContext.PAGE_SCOPE);
  }

  /**
   * Declares the var (else id) variable of a tag, if it names one.
   *
   * @param pTagData the tag's attributes
   * @param pType the class name of the variable
   * @param pScope the variable's scope, a VariableInfo constant
   * @return the variable, or none
   */
  static VariableInfo[] getVariableInfo(TagData pTagData, String pType, int pScope) {
    Object name = pTagData.getAttribute("var");
    if (name == null) name = pTagData.getAttribute("id");
    if (!(name instanceof String)) return new VariableInfo[0];
    return new VariableInfo[] { new VariableInfo((String)name, pType, true, pScope) };
  }

  /**
   * Releases all state of this tag.
   */
  @Override
  public void release() {
    super.release();
    mVar = null;
  }

  //-------------------------------------
  // class: TEI
  //-------------------------------------

  /**
   * Declares the page variable to the container, available after the tag.
   */
  public static class TEI extends TagExtraInfo {

    /**
     * Returns the var (else id) variable, of the type getIdType names.
     *
     * @param pTagData the tag's attributes
     * @return the variable, or none when the tag names none
     */
    @Override
    public VariableInfo[] getVariableInfo(TagData pTagData) {
      return PageVariableTagSupport.getVariableInfo(pTagData, getIdType(pTagData),
                                                    VariableInfo.AT_END);
    }

    /**
     * Returns the class name of the variable.
     *
     * @param pTagData the tag's attributes
     * @return the class name
     */
    protected String getIdType(TagData pTagData) {
      return Object.class.getName();
    }

  } // class: TEI

} // class: PageVariableTagSupport
