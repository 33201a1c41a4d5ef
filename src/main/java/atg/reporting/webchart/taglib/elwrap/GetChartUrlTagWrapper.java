/*
 * Lets a JSP page give a GetChartUrlTag its attributes as expression text, resolving that text
 * only when the tag starts. The var, chart, width and height setters always store the raw String
 * in mIdToValue under a small int id. The paramsMap and selectionsMap setters store a String the
 * same way, but coerce any other object to a Map and set it on the wrapped tag at once. doStartTag
 * runs evaluateExpressions, which resolves each stored string against the saved page context to
 * the attribute's type, passes it to the matching wrapped setter, and then delegates. The other
 * lifecycle calls pass straight through, and release clears the held strings and page context
 * before releasing the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.reporting.webchart.taglib.GetChartUrlTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

//-----------------------------------------------------------------------------
public class GetChartUrlTagWrapper implements IterationTag, Serializable {

  //-----------------------------------------------------------------------------
  // protected
  protected GetChartUrlTag mWrapped;

  /**
   * Builds the tag that all lifecycle calls and evaluated attributes are forwarded to; the
   * constructor calls it once, so one wrapped instance lasts as long as this wrapper.
   */
  protected GetChartUrlTag _createWrapped() {
    return new GetChartUrlTag();
  }

  // delegate for Tag
  public int doAfterBody() throws JspException {
   // Returns whatever iteration code the wrapped tag picks; the wrapper adds no loop logic of its
   // own.
   return mWrapped.doAfterBody();
  }

  // delegate for Tag
  public int doEndTag() throws JspException {
   return mWrapped.doEndTag();
  }

  // delegate for Tag
  public int doStartTag() throws JspException {
    // Evaluation must run before the wrapped doStartTag so that tag already holds its var, chart,
    // map and size values when its own start logic runs; a JspException from evaluation leaves
    // before the wrapped tag starts.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  // delegate for Tag
  public Tag getParent() {
    // The parent is stored only in the wrapped tag, so it is read back from there.
    return mWrapped.getParent();
  }

  // delegate for Tag
  public void release() {
    // Clearing the held strings first means nothing from this use is evaluated again if the
    // instance is reused; only then is the wrapped tag released.
    initWrapper();
    mWrapped.release();
  }

  // delegate for Tag
  public void setPageContext(PageContext pageContext) {
    // The context is kept here too because evaluateExpressions needs it to resolve expressions,
    // and the wrapped tag receives the same context.
    mPageContext = pageContext;
    mWrapped.setPageContext(pageContext);
  }

  // delegate for Tag
  public void setParent(Tag tag) {
    mWrapped.setParent(tag);
  }

  //-----------------------------------------------------------------------------
  // property id

  // delegate for Tag
  public void setId(String id) {
    // The id is forwarded as given, with no expression evaluation.
    mWrapped.setId(id);
  }

  //-----------------------------------------------------------------------------
  // property var
  transient javax.servlet.jsp.PageContext mPageContext;
  /**
   * The attribute ids are the keys of mIdToValue and the cases in evaluateExpressions, so each
   * attribute needs its own distinct value.
   */
  private static final int VAR = 1;
  /**
   * Maps an attribute id to the raw String waiting for evaluation. It stays null until the first
   * deferred setter runs. Entries are kept until release, so each doStartTag evaluates them again
   * against the current page context.
   */
  HashMap mIdToValue;

  public void setVar(String var) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // A second call for the same attribute replaces the earlier string, because the id is the key.
    // Example: setVar("url") stores "url" under id 1, and at doStartTag it is evaluated as a
    // String and passed to the wrapped setVar.
    mIdToValue.put(NumberTable.getInteger(VAR), var);
  }

  //-----------------------------------------------------------------------------
  // property chart
  private static final int CHART = 2;

  public void setChart(String chart) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(CHART), chart);
  }

  //-----------------------------------------------------------------------------
  // property paramsMap
  private static final int PARAMSMAP = 3;

  /**
   * A String is treated as an expression and held back; any other object is treated as a map that
   * is already built.
   */
  public void setParamsMap(Object paramsMap) throws JspException {
    if (paramsMap instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(PARAMSMAP), paramsMap);
    }
    else {
      // A non-String value is coerced to Map and set on the wrapped tag at once. A String stored
      // earlier for paramsMap stays in the map, and at doStartTag its evaluated result replaces
      // the value set here.
      mWrapped.setParamsMap((Map)ExpressionEvaluatorManager.coerce(paramsMap, Map.class));
    }
  }

  //-----------------------------------------------------------------------------
  // property selectionsMap
  private static final int SELECTIONSMAP = 4;

  public void setSelectionsMap(Object selectionsMap) throws JspException {
    if (selectionsMap instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(SELECTIONSMAP), selectionsMap);
    }
    else {
      // Follows the same split as setParamsMap: a non-String is coerced to Map and applied at
      // once, not at doStartTag.
      mWrapped.setSelectionsMap((Map)ExpressionEvaluatorManager.coerce(selectionsMap, Map.class));
    }
  }

  //-----------------------------------------------------------------------------
  // property width
  private static final int WIDTH = 5;

  /**
   * Width is always held back, even when it is a literal; for example "300" is stored under id 5
   * and becomes the String "300" when the tag starts.
   */
  public void setWidth(String width) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(WIDTH), width);
  }

  //-----------------------------------------------------------------------------
  // property height
  private static final int HEIGHT = 6;

  /**
   * Height is held back in the same way as width, under id 6.
   */
  public void setHeight(String height) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(HEIGHT), height);
  }

  //-----------------------------------------------------------------------------
  private void initWrapper() {
    // Resets both pieces of per-use state. Because mIdToValue becomes null, a later
    // evaluateExpressions returns at once unless new attributes are set.
    mPageContext = null;
    mIdToValue = null;
  }
  //-----------------------------------------------------------------------------
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext;
    // When no attribute was given as a String there is nothing to evaluate, and the wrapped tag
    // keeps any values that were set directly.
    if (mIdToValue == null) return;
    // HashMap gives no defined order, so the wrapped setters may be called in any order; each
    // attribute is handled on its own.
    Iterator iter = mIdToValue.entrySet().iterator();
    Map.Entry entry;
    while (iter.hasNext()) {
      entry = (Map.Entry)iter.next();
      // Each key is cast back to Integer and matched against the id constants; a key with no
      // matching case is skipped.
      switch (((Integer)entry.getKey()).intValue()) {
        case (VAR) :
          // Each case evaluates the stored text against pageContext, passing the attribute's name,
          // its expected type and this tag.
          mWrapped.setVar((java.lang.String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (CHART) :
          mWrapped.setChart((java.lang.String)ExpressionEvaluatorManager.evaluate("chart", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (PARAMSMAP) :
          // The map attributes are evaluated with Map as the expected type, the same target that
          // the direct path in the setters coerces to.
          mWrapped.setParamsMap((java.util.Map)ExpressionEvaluatorManager.evaluate("paramsMap", (String)entry.getValue(), java.util.Map.class, this, pageContext));
          break;
        case (SELECTIONSMAP) :
          mWrapped.setSelectionsMap((java.util.Map)ExpressionEvaluatorManager.evaluate("selectionsMap", (String)entry.getValue(), java.util.Map.class, this, pageContext));
          break;
        case (WIDTH) :
          mWrapped.setWidth((java.lang.String)ExpressionEvaluatorManager.evaluate("width", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (HEIGHT) :
          mWrapped.setHeight((java.lang.String)ExpressionEvaluatorManager.evaluate("height", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
      }
    }
  }

  /**
   * mPageContext is transient, so it is not written when the wrapper is serialized; the held
   * attribute map is an ordinary field.
   */
  private static final long serialVersionUID = 1L;
  // constructor
  public GetChartUrlTagWrapper() {
    super();
    // The wrapped tag is created once per wrapper, and release does not replace it.
    mWrapped = _createWrapped();
  }


} // end of class
