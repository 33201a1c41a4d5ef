package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.reporting.webchart.RendererDescriptor;
import atg.reporting.webchart.taglib.RenderRendererTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class RenderRendererTagWrapper
  implements IterationTag, Serializable
{
  /**
   * Built during field initialization by a protected factory method, so a subclass can return its
   * own RenderRendererTag.
   */
  protected RenderRendererTag mWrapped = _createWrapped();
  transient PageContext mPageContext;
  /**
   * Holds pending expression strings keyed by attribute id, with 0 meaning rendererDescriptor. It
   * is null when nothing is pending.
   */
  HashMap mIdToValue;
  private static final long serialVersionUID = 1L;

  protected RenderRendererTag _createWrapped()
  {
    return new RenderRendererTag();
  }

  public int doAfterBody()
    throws JspException
  {
    return this.mWrapped.doAfterBody();
  }

  public int doEndTag()
    throws JspException
  {
    return this.mWrapped.doEndTag();
  }

  public int doStartTag()
    throws JspException
  {
    // Evaluation has to come first, because the wrapped tag's doStartTag only sees values already
    // set on it.
    evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  public void release()
  {
    // After this, mIdToValue is null, so an expression from an earlier use is not evaluated again
    // on the next doStartTag.
    initWrapper();
    this.mWrapped.release();
  }

  public void setPageContext(PageContext pPageContext)
  {
    this.mPageContext = pPageContext;
    this.mWrapped.setPageContext(pPageContext);
  }

  public void setParent(Tag pTag)
  {
    this.mWrapped.setParent(pTag);
  }

  public void setRendererDescriptor(Object pRendererDescriptor)
    throws JspException
  {
    if (!(pRendererDescriptor instanceof String))
    {
      // Coercion happens at once, and the value goes straight to the wrapped tag without entering
      // the map.
      this.mWrapped.setRendererDescriptor((RendererDescriptor)ExpressionEvaluatorManager.coerce(pRendererDescriptor, RendererDescriptor.class));

      return;
    }
    // String values are expressions, evaluated later in doStartTag
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // Setting another string later overwrites this entry, because the key is always 0.
    this.mIdToValue.put(NumberTable.getInteger(0), pRendererDescriptor);
  }

  private void initWrapper()
  {
    this.mPageContext = null;
    this.mIdToValue = null;
  }

  private void evaluateExpressions()
    throws JspException
  {
    PageContext pageContext = this.mPageContext;
    // Returns early when no string was set since the last release, leaving the wrapped tag's
    // values unchanged.
    if (this.mIdToValue == null)
      return;
    Iterator iter = this.mIdToValue.entrySet().iterator(); 
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      // The key picks the setter for the evaluated result. Only 0 is handled, and any other key is
      // skipped.
      switch (((Integer)entry.getKey()).intValue())
      {
      case 0:
        // Evaluation uses the context saved in setPageContext and passes this wrapper as the tag
        // doing the evaluating.
        this.mWrapped.setRendererDescriptor((RendererDescriptor)ExpressionEvaluatorManager.evaluate("rendererDescriptor", (String)entry.getValue(), RendererDescriptor.class, this, pageContext));
      }

    }

  }
}
