/*
 * Tests the tags that render a chart's editors and turn request parameters into the maps the cube
 * tags take. chartPage adds the given request parameters, then loads the sales chart into the
 * variable "chart" through ChartTagsTest.getChart; complete, params and selections each run one
 * tag and return the single value it exposes. As the assertions show, editor 0 is year, which
 * feeds params, and editor 1 is region, which feeds selections. Editors whose request value is
 * missing or empty make the set incomplete and are left out of both maps.
 */
package atg.reporting.webchart.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.reporting.webchart.editor.EditorException;
import atg.reporting.webchart.renderer.RendererException;
import atg.reporting.webchart.taglib.elwrap.AreEditorsCompleteTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetChartParamsTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetChartSelectionsTagWrapper;
import atg.reporting.webchart.taglib.elwrap.RenderEditorTagWrapper;
import atg.reporting.webchart.taglib.elwrap.RenderRendererTagWrapper;

import java.util.Collections;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

/**
 * The tags that read and write the chart's editors.
 */
class EditorTagsTest extends TagTestSupport {

  /** Returns a page with the sales chart in the variable chart and the given parameters. */
  static MockPageContext chartPage(String... pParams) throws JspException {
    MockPageContext page = page(pParams);
    // Set before getChart runs against this page.
    page.setAttribute("name", "sales");
    ChartTagsTest.getChart(page);
    return page;
  }

  /** Runs areEditorsCompleteTag on the chart's editors. */
  static Object complete(MockPageContext pPage, String pEditors) throws JspException {
    AreEditorsCompleteTagWrapper tag = new AreEditorsCompleteTagWrapper();
    tag.setPageContext(pPage);
    tag.setVar("complete");
    tag.setEditorDescriptors(pEditors);
    // The tag has one body run, so its value is the list's only entry.
    return run(tag, pPage, "complete").get(0);
  }

  /** Runs getChartParamsTag on the chart's editors. */
  static Object params(MockPageContext pPage) throws JspException {
    GetChartParamsTagWrapper tag = new GetChartParamsTagWrapper();
    tag.setPageContext(pPage);
    tag.setVar("params");
    tag.setEditorDescriptors("${chart.editorDescriptors}");
    return run(tag, pPage, "params").get(0);
  }

  /** Runs getChartSelectionsTag on the chart's editors. */
  static Object selections(MockPageContext pPage) throws JspException {
    GetChartSelectionsTagWrapper tag = new GetChartSelectionsTagWrapper();
    tag.setPageContext(pPage);
    tag.setVar("selections");
    tag.setEditorDescriptors("${chart.editorDescriptors}");
    return run(tag, pPage, "selections").get(0);
  }

  @Test
  void renderEditorWritesAnInputHoldingTheRequestValue() throws Exception {
    MockPageContext page = chartPage("year", "2025");
    RenderEditorTagWrapper tag = new RenderEditorTagWrapper();
    tag.setPageContext(page);
    tag.setEditorDescriptor("${chart.editorDescriptors[0]}");
    // "x" is never set; the tag's result is what it writes to the page output.
    run(tag, page, "x");
    tag.setEditorDescriptor("${chart.editorDescriptors[1]}");
    run(tag, page, "x");
    // Region is absent from the request, so its input holds an empty value.
    assertEquals("<input type=\"text\" name=\"year\" value=\"2025\"/>"
                 + "<input type=\"text\" name=\"region\" value=\"\"/>", output(page));
  }

  @Test
  void renderEditorEscapesTheRequestValue() throws Exception {
    // A value with a quote, angle brackets, an ampersand and an apostrophe.
    MockPageContext page = chartPage("year", "\"><b>&'");
    RenderEditorTagWrapper tag = new RenderEditorTagWrapper();
    tag.setPageContext(page);
    tag.setEditorDescriptor("${chart.editorDescriptors[0]}");
    run(tag, page, "x");
    // Each of those characters becomes an entity, so the value cannot close the attribute or add
    // markup.
    assertEquals("<input type=\"text\" name=\"year\" value=\"&quot;&gt;&lt;b&gt;&amp;&#39;\"/>",
                 output(page));
  }

  @Test
  void areEditorsCompleteTagIsTrueWhenEveryEditorHasAValue() throws Exception {
    // True because both year and region have values.
    assertEquals(Boolean.TRUE, complete(chartPage("year", "2025", "region", "East"),
                                        "${chart.editorDescriptors}"));
  }

  @Test
  void getChartParamsTagMapsTheParamEditorsValues() throws Exception {
    // Region is a selection editor, so only year reaches the params map.
    assertEquals(Collections.singletonMap("year", "2025"),
                 params(chartPage("year", "2025", "region", "East")));
  }

  @Test
  void getChartSelectionsTagMapsTheSelectionEditorsValues() throws Exception {
    assertEquals(Collections.singletonMap("region", "East"),
                 selections(chartPage("year", "2025", "region", "East")));
  }

  @Test
  void editorsWithoutAValueAreIncompleteAndLeftOutOfTheMaps() throws Exception {
    // An empty year counts as no value.
    MockPageContext page = chartPage("year", "", "region", "West");
    assertEquals(Boolean.FALSE, complete(page, "${chart.editorDescriptors}"));
    // With year empty the params map is empty, while region still reaches the selections map.
    assertEquals(Collections.emptyMap(), params(page));
    assertEquals(Collections.singletonMap("region", "West"), selections(page));
    // Region missing from the request also makes the set incomplete.
    assertEquals(Boolean.FALSE, complete(chartPage("year", "2025"), "${chart.editorDescriptors}"));
  }

  @Test
  void missingEditorsOrDescriptorsFailWithTheirTexts() throws Exception {
    MockPageContext page = chartPage();
    String editorKey = "tagResources.GetAllChartDescriptorsTag.EditorException";
    // "${missing}" names no page variable; the tag fails with the editor key's text and an
    // EditorException cause.
    assertFailsWith(editorKey, EditorException.class, () -> complete(page, "${missing}"));
    GetChartParamsTagWrapper params = new GetChartParamsTagWrapper();
    params.setPageContext(page);
    // Null attribute text fails the same way as an expression that names nothing.
    params.setEditorDescriptors(null);
    assertFailsWith(editorKey, EditorException.class, () -> run(params, page, "x"));
    RenderEditorTagWrapper editor = new RenderEditorTagWrapper();
    editor.setPageContext(page);
    editor.setEditorDescriptor("${missing}");
    assertFailsWith(editorKey, EditorException.class, () -> run(editor, page, "x"));
    RenderRendererTagWrapper renderer = new RenderRendererTagWrapper();
    renderer.setPageContext(page);
    renderer.setRendererDescriptor("${missing}");
    // The renderer tag uses its own key and keeps a RendererException as cause.
    assertFailsWith("tagResources.GetAllChartDescriptorsTag.RendererException",
                    RendererException.class, () -> run(renderer, page, "x"));
  }

} // class: EditorTagsTest
