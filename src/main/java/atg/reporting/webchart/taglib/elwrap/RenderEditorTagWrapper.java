/*
 * Lets a page give RenderRendererTag's rendererDescriptor attribute either as an object or as an
 * expression string, and forwards every tag lifecycle call to a wrapped RenderRendererTag. An
 * object value is coerced and set on the wrapped tag at once, while a string is held in a map
 * until doStartTag. There it is evaluated against the page context saved by setPageContext, and
 * the result is set before the wrapped tag starts. release clears the saved context and pending
 * strings, then releases the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.reporting.webchart.EditorDescriptor;
import atg.reporting.webchart.taglib.RenderEditorTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class RenderEditorTagWrapper
  implements IterationTag, Serializable
{
  protected RenderEditorTag mWrapped = _createWrapped();
  transient PageContext mPageContext;
  HashMap mIdToValue;
  private static final long serialVersionUID = 1L;

  protected RenderEditorTag _createWrapped()
  {
    return new RenderEditorTag();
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
    evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  public void release()
  {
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

  public void setEditorDescriptor(Object pEditorDescriptor)
    throws JspException
  {
    if (!(pEditorDescriptor instanceof String))
    {
      this.mWrapped.setEditorDescriptor((EditorDescriptor)ExpressionEvaluatorManager.coerce(pEditorDescriptor, EditorDescriptor.class));

      return;
    }
    // String values are expressions, evaluated later in doStartTag
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(0), pEditorDescriptor);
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
    if (this.mIdToValue == null)
      return;
    Iterator iter = this.mIdToValue.entrySet().iterator(); 
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      switch (((Integer)entry.getKey()).intValue())
      {
      case 0:
        this.mWrapped.setEditorDescriptor((EditorDescriptor)ExpressionEvaluatorManager.evaluate("editorDescriptor", (String)entry.getValue(), EditorDescriptor.class, this, pageContext));
      }

    }

  }
}
