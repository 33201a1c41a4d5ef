/*
 * Exercises the chart tags through their EL wrapper classes against mock pages, checking what each
 * tag stores in its page variable or writes to the page. The expected values follow the chart
 * service settings on the test class path: one chart, sales, with the param editor year, the
 * selection editor region, the renderer table and the measures amount and units over region and
 * product. Several tests first store the chart through getChart, since later tags read it back as
 * the EL expression ${chart}.
 */
package atg.reporting.webchart.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.reporting.webchart.Chart;
import atg.reporting.webchart.ChartException;
import atg.reporting.webchart.EditorDescriptor;
import atg.reporting.webchart.RendererDescriptor;
import atg.reporting.webchart.taglib.elwrap.GetAllChartDescriptorsTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetChartTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetChartUrlTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetEditorDescriptorsTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetRendererDescriptorsTagWrapper;
import atg.reporting.webchart.taglib.elwrap.RenderRendererTagWrapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

/**
 * The tags that find charts, their editors and renderers, the chart URL and the renderer's output.
 */
class ChartTagsTest extends TagTestSupport {

  /** Stores the chart named by the page variable name in the variable chart. */
  static Chart getChart(MockPageContext pPage) throws JspException {
    GetChartTagWrapper tag = new GetChartTagWrapper();
    tag.setPageContext(pPage);
    tag.setVar("chart");
    // The chart id is an EL expression, so the page attribute name picks the chart; callers set it
    // before calling this helper.
    tag.setChartId("${name}");
    // Only the first value collected under the variable chart is taken.
    return (Chart)run(tag, pPage, "chart").get(0);
  }

  @Test
  void getAllChartDescriptorsRunsTheBodyOncePerChart() throws Exception {
    MockPageContext page = page();
    GetAllChartDescriptorsTagWrapper tag = new GetAllChartDescriptorsTagWrapper();
    tag.setPageContext(page);
    tag.setVar("each");
    List<Object> charts = run(tag, page, "each");
    // A count of one matches the settings listing just the sales chart.
    assertEquals(1, charts.size());
    assertEquals("sales", ((Chart)charts.get(0)).getName());
  }

  @Test
  void getChartTagStoresTheNamedChart() throws Exception {
    MockPageContext page = page();
    page.setAttribute("name", "sales");
    assertEquals("sales", getChart(page).getName());
    // Besides being returned, the chart stays in the page attribute chart, where later tags read
    // it.
    assertEquals("sales", ((Chart)page.getAttribute("chart")).getName());
  }

  @Test
  void getEditorDescriptorsListsParamsThenSelections() throws Exception {
    MockPageContext page = page();
    page.setAttribute("name", "sales");
    getChart(page);
    GetEditorDescriptorsTagWrapper tag = new GetEditorDescriptorsTagWrapper();
    tag.setPageContext(page);
    tag.setVar("editor");
    tag.setChart("${chart}");
    List<Object> editors = run(tag, page, "editor");
    // Chart builds its editor list with every param editor before any selection editor, so year
    // comes first and region second.
    assertEquals(2, editors.size());
    assertEquals("year", ((EditorDescriptor)editors.get(0)).getName());
    assertEquals("region", ((EditorDescriptor)editors.get(1)).getName());
    assertTrue(((EditorDescriptor)editors.get(1)).isSelection());
  }

  @Test
  void getRendererDescriptorsListsTheChartsRenderers() throws Exception {
    MockPageContext page = page();
    page.setAttribute("name", "sales");
    getChart(page);
    GetRendererDescriptorsTagWrapper tag = new GetRendererDescriptorsTagWrapper();
    tag.setPageContext(page);
    tag.setVar("renderer");
    tag.setChart("${chart}");
    List<Object> renderers = run(tag, page, "renderer");
    assertEquals(1, renderers.size());
    assertEquals("table", ((RendererDescriptor)renderers.get(0)).getName());
    assertEquals("sales", ((RendererDescriptor)renderers.get(0)).getChart().getName());
  }

  @Test
  void unknownOrMissingChartFailsWithTheChartExceptionText() throws Exception {
    MockPageContext page = page();
    page.setAttribute("name", "nope");
    String key = "tagResources.GetAllChartDescriptorsTag.ChartException";
    // No chart named nope exists, so ChartTagSupport.getChart throws a ChartException, expected
    // here under the shared message key.
    assertFailsWith(key, ChartException.class, () -> getChart(page));
    GetEditorDescriptorsTagWrapper editors = new GetEditorDescriptorsTagWrapper();
    editors.setPageContext(page);
    // The attribute missing is never set, so the expression gives a null chart, which
    // getEditorDescriptors rejects with a ChartException.
    editors.setChart("${missing}");
    assertFailsWith(key, ChartException.class, () -> run(editors, page, "x"));
  }

  @Test
  void getChartUrlTagBuildsTheChartServletUrl() throws Exception {
    MockPageContext page = page();
    Map<String, String> params = Collections.singletonMap("year", "2025");
    page.setAttribute("params", params);
    page.setAttribute("selections", Collections.singletonMap("region", "East"));
    GetChartUrlTagWrapper tag = new GetChartUrlTagWrapper();
    tag.setPageContext(page);
    tag.setVar("url");
    tag.setChart("sales");
    tag.setParamsMap("${params}");
    tag.setSelectionsMap("${selections}");
    tag.setWidth("400");
    // Width is given as literal text and height as an EL expression; both end up as plain numbers
    // in the URL.
    tag.setHeight("${300}");
    // getChartParams writes chart=sales, then the params, then the selections; width=400 and
    // height=300 follow them.
    assertEquals("/chart?chart=sales&year=2025&region=East&width=400&height=300",
                 run(tag, page, "url").get(0));
  }

  @Test
  void getChartUrlTagEncodesValuesAndLeavesOutWhatIsMissing() throws Exception {
    MockPageContext page = page();
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("year", "20 25&x=é");
    page.setAttribute("params", params);
    GetChartUrlTagWrapper tag = new GetChartUrlTagWrapper();
    tag.setPageContext(page);
    tag.setVar("url");
    tag.setChart("sales");
    tag.setParamsMap("${params}");
    tag.setSelectionsMap(null);
    // URL encoding in UTF-8 turns the space into +, & into %26, = into %3D and é into its two
    // bytes %C3%A9, so the value cannot split into extra parameters.
    assertEquals("/chart?chart=sales&year=20+25%26x%3D%C3%A9", run(tag, page, "url").get(0));
    tag.release();
    tag.setPageContext(page);
    tag.setVar("url");
    tag.setChart("sales");
    // After release the maps, width and height are not set again, and none of them appears in the
    // URL.
    assertEquals("/chart?chart=sales", run(tag, page, "url").get(0));
  }

  @Test
  void renderRendererWritesTheFilteredCubesAsTables() throws Exception {
    // The request carries year=2025 for the param editor and region=East for the selection editor,
    // so getCubes keeps only the data rows matching both.
    MockPageContext page = page("year", "2025", "region", "East");
    page.setAttribute("name", "sales");
    Chart chart = getChart(page);
    page.setAttribute("renderer", chart.getRendererDescriptors().get(0));
    RenderRendererTagWrapper tag = new RenderRendererTagWrapper();
    tag.setPageContext(page);
    tag.setRendererDescriptor("${renderer}");
    run(tag, page, "x");
    // One table per measure, amount then units; each header lists the dimensions region and
    // product, then the cube name, and each value prints as a double, such as 1800.0.
    assertEquals("<table>\n<tr><th>region</th><th>product</th><th>amount</th></tr>\n"
                 + "<tr><td>East</td><td>Widget</td><td>1800.0</td></tr>\n"
                 + "<tr><td>East</td><td>Gadget</td><td>700.0</td></tr>\n</table>\n"
                 + "<table>\n<tr><th>region</th><th>product</th><th>units</th></tr>\n"
                 + "<tr><td>East</td><td>Widget</td><td>18.0</td></tr>\n"
                 + "<tr><td>East</td><td>Gadget</td><td>3.0</td></tr>\n</table>\n",
                 output(page));
  }

} // class: ChartTagsTest
