package atg.reporting.webchart.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.function.Executable;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Drives the tags the way a JSP container does, on a mock page.
 */
abstract class TagTestSupport {

  //-------------------------------------
  // Helpers
  //-------------------------------------

  /**
   * Returns a page whose request carries the given parameters.
   *
   * @param pParams name, value, name, value, ...
   * @return the page
   */
  static MockPageContext page(String... pParams) {
    MockHttpServletRequest request = new MockHttpServletRequest();
    for (int i = 0; i < pParams.length; i += 2) {
      request.addParameter(pParams[i], pParams[i + 1]);
    }
    return new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());
  }

  /**
   * Runs a started tag through its body runs, as a container does.
   *
   * @param pTag the tag, its page context and attributes set
   * @param pPage the page
   * @param pVar the page variable to read at each body run
   * @return the variable's value at each body run
   * @exception JspException if the tag fails
   */
  static List<Object> run(IterationTag pTag, PageContext pPage, String pVar) throws JspException {
    List<Object> values = new ArrayList<Object>();
    if (pTag.doStartTag() == Tag.EVAL_BODY_INCLUDE) {
      do {
        values.add(pPage.getAttribute(pVar));
      } while (pTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
    }
    pTag.doEndTag();
    return values;
  }

  /**
   * Returns what the tags wrote into the page.
   *
   * @param pPage the page
   * @return the text
   * @exception Exception if the page can't be read
   */
  static String output(PageContext pPage) throws Exception {
    pPage.getOut().flush();
    return ((MockHttpServletResponse)pPage.getResponse()).getContentAsString();
  }

  /**
   * Checks that a tag fails with the TagResources text of a key, keeping the cause.
   *
   * @param pKey the key
   * @param pCause the class of the cause
   * @param pTagRun the tag's run
   */
  static void assertFailsWith(String pKey, Class pCause, Executable pTagRun) {
    ChartTagException e = assertThrows(ChartTagException.class, pTagRun);
    assertEquals(ResourceBundle.getBundle("atg.reporting.webchart.taglib.TagResources",
                                          Locale.ENGLISH).getString(pKey), e.getMessage());
    assertEquals(pCause, e.getCause().getClass());
  }

} // class: TagTestSupport
