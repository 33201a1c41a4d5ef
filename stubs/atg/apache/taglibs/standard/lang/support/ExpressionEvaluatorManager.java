// Stand-in for a repackaged copy of the Apache JSTL expression evaluator manager; it hands every
// call on to org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.
package atg.apache.taglibs.standard.lang.support;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Evaluates JSTL 1.0 expressions in tag attributes and coerces values to a type.
 */
public class ExpressionEvaluatorManager {

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Evaluates an attribute's expression text against the page.
   *
   * @param pAttributeName the attribute's name, for error messages
   * @param pExpression the attribute's text
   * @param pExpectedType the type the result is coerced to
   * @param pTag the tag holding the attribute
   * @param pPageContext the page
   * @return the value
   * @exception JspException if the expression is invalid or can't be coerced
   */
  public static Object evaluate(String pAttributeName, String pExpression, Class pExpectedType,
                                Tag pTag, PageContext pPageContext) throws JspException {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
      pAttributeName, pExpression, pExpectedType, pTag, pPageContext);
  }

  /**
   * Coerces a value to a type by the expression language's rules.
   *
   * @param pValue the value
   * @param pClass the type
   * @return the coerced value
   * @exception JspException if the value can't be coerced
   */
  public static Object coerce(Object pValue, Class pClass) throws JspException {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.coerce(pValue, pClass);
  }

} // class: ExpressionEvaluatorManager
