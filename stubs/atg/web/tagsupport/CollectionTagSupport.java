// Stand-in for the tag support class of that name, which is not served by any registry.
package atg.web.tagsupport;

import atg.servlet.jsp.ContainerJspException;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Base of the tags that run their body once per item of a collection, with the item in the page
 * variable named by the var attribute or, without it, by the id attribute.
 */
public abstract class CollectionTagSupport extends TagSupport {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The name of the page variable **/
  private String mVar;

  /** The items not yet run **/
  private Iterator mIterator;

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
   * Returns the items the body runs for.
   *
   * @return the items
   * @exception ContainerJspException if they can't be had
   */
  protected abstract Collection getItems() throws ContainerJspException;

  /**
   * Runs the body for the first item, or skips it when there is none.
   *
   * @return EVAL_BODY_INCLUDE or SKIP_BODY
   * @exception JspException if the items can't be had
   */
  @Override
  public int doStartTag() throws JspException {
    Collection items = getItems();
    mIterator = (items == null) ? null : items.iterator();
    return nextItem() ? EVAL_BODY_INCLUDE : SKIP_BODY;
  }

  /**
   * Runs the body again for the next item, if any.
   *
   * @return EVAL_BODY_AGAIN or SKIP_BODY
   */
  @Override
  public int doAfterBody() {
    return nextItem() ? EVAL_BODY_AGAIN : SKIP_BODY;
  }

  /**
   * Puts the next item in the page variable.
   *
   * @return false if there is none
   */
  private boolean nextItem() {
    if (mIterator == null || !mIterator.hasNext()) return false;
    PageVariableTagSupport.setPageVariable(pageContext, (mVar != null) ? mVar : getId(),
                                           mIterator.next());
    return true;
  }

  /**
   * Releases all state of this tag.
   */
  @Override
  public void release() {
    super.release();
    mVar = null;
    mIterator = null;
  }

  //-------------------------------------
  // class: TEI
  //-------------------------------------

  /**
   * Declares the item variable to the container, available in the body.
   */
  public static class TEI extends TagExtraInfo {

    /**
     * Returns the var (else id) variable, of class Object.
     *
     * @param pTagData the tag's attributes
     * @return the variable, or none when the tag names none
     */
    @Override
    public VariableInfo[] getVariableInfo(TagData pTagData) {
      return PageVariableTagSupport.getVariableInfo(pTagData, Object.class.getName(),
                                                    VariableInfo.NESTED);
    }

  } // class: TEI

} // class: CollectionTagSupport
