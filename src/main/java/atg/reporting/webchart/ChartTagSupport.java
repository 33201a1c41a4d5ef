package atg.reporting.webchart;

import atg.md.Cube;
import atg.md.CubeIterator;
import atg.md.MemberIndex;
import atg.reporting.webchart.editor.EditorException;
import atg.reporting.webchart.renderer.RendererException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * The chart service the tags call. Its settings, atg/reporting/webchart/ChartService.properties,
 * are read from the class path once, when the shared instance is made; they list the charts,
 * and each chart's data file is a comma-separated class path resource beside them.
 */
public class ChartTagSupport {

  //-------------------------------------
  // Constants
  //-------------------------------------

  /** The folder of the settings and the data files on the class path **/
  private static final String FOLDER = "atg/reporting/webchart/";

  /** The shared instance **/
  private static ChartTagSupport sInstance;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The settings **/
  private Properties mSettings = new Properties();

  /** The charts by name, in the order the settings list them **/
  private Map<String, Chart> mCharts = new LinkedHashMap<String, Chart>();

  /** The cube utilities **/
  private CubeUtils mCubeUtils = new CubeUtils();

  /**
   * Reads the settings.
   *
   * @exception ChartException if they can't be read
   */
  private ChartTagSupport() throws ChartException {
    try (InputStream in = openResource("ChartService.properties")) {
      mSettings.load(in);
    }
    catch (IOException e) {
      throw new ChartException("Can't read the chart service settings", e);
    }
    for (String name : Chart.getList(mSettings, "charts")) {
      mCharts.put(name, new Chart(name, mSettings));
    }
  }

  /**
   * Returns the shared instance, made on the first call.
   *
   * @return the chart service
   * @exception ChartException if its settings can't be read
   */
  public static synchronized ChartTagSupport instance() throws ChartException {
    if (sInstance == null) sInstance = new ChartTagSupport();
    return sInstance;
  }

  /**
   * Returns the path the chart servlet is mapped to.
   *
   * @return the setting chartServletMapping
   */
  public String getChartServletMapping() {
    return mSettings.getProperty("chartServletMapping");
  }

  /**
   * Returns the name of the chart servlet's width parameter.
   *
   * @return the setting widthParamName
   */
  public String getWidthParamName() {
    return mSettings.getProperty("widthParamName");
  }

  /**
   * Returns the name of the chart servlet's height parameter.
   *
   * @return the setting heightParamName
   */
  public String getHeightParamName() {
    return mSettings.getProperty("heightParamName");
  }

  /**
   * Returns the cube utilities.
   *
   * @return the CubeUtils
   */
  public CubeUtils getCubeUtils() {
    return mCubeUtils;
  }

  //-------------------------------------
  // Charts
  //-------------------------------------

  /**
   * Returns every chart the settings list, in their order.
   *
   * @return the charts
   * @exception ChartException never here; declared for the callers
   */
  public Collection getAllDescriptors() throws ChartException {
    return new ArrayList<Chart>(mCharts.values());
  }

  /**
   * Returns a chart by name.
   *
   * @param pName the chart's name
   * @return the chart
   * @exception ChartException if no chart has that name
   */
  public Chart getChart(String pName) throws ChartException {
    Chart chart = mCharts.get(pName);
    if (chart == null) throw new ChartException("No chart named " + pName);
    return chart;
  }

  /**
   * Returns a chart's editors.
   *
   * @param pChart the chart
   * @return the editor descriptors
   * @exception ChartException if the chart is null
   */
  public Collection getEditorDescriptors(Chart pChart) throws ChartException {
    if (pChart == null) throw new ChartException("No chart given");
    return pChart.getEditorDescriptors();
  }

  /**
   * Returns a chart's renderers.
   *
   * @param pChart the chart
   * @return the renderer descriptors
   * @exception ChartException if the chart is null
   */
  public Collection getRendererDescriptors(Chart pChart) throws ChartException {
    if (pChart == null) throw new ChartException("No chart given");
    return pChart.getRendererDescriptors();
  }

  //-------------------------------------
  // Editors
  //-------------------------------------

  /**
   * Tells whether every editor has a non-empty value in the request.
   *
   * @param pPageContext the page
   * @param pEditorDescriptors the editors
   * @return true if all have a value
   * @exception EditorException if the editors are null
   * @exception ChartException if the chart service fails
   * @exception ServletException if the request fails
   * @exception IOException if the request can't be read
   */
  public boolean areEditorsComplete(PageContext pPageContext, Collection pEditorDescriptors)
    throws EditorException, ChartException, ServletException, IOException {
    if (pEditorDescriptors == null) throw new EditorException("No editor descriptors given");
    for (Object editor : pEditorDescriptors) {
      if (getValue(pPageContext, (EditorDescriptor)editor) == null) return false;
    }
    return true;
  }

  /**
   * Returns the request's values of the param editors that have one, by editor name.
   *
   * @param pPageContext the page
   * @param pEditorDescriptors the editors
   * @return the values, in the editors' order
   * @exception EditorException if the editors are null
   * @exception ChartException if the chart service fails
   * @exception ServletException if the request fails
   * @exception IOException if the request can't be read
   */
  public Map getParamsMap(PageContext pPageContext, Collection pEditorDescriptors)
    throws EditorException, ChartException, ServletException, IOException {
    return getValues(pPageContext, pEditorDescriptors, false);
  }

  /**
   * Returns the request's values of the selection editors that have one, by editor name.
   *
   * @param pPageContext the page
   * @param pEditorDescriptors the editors
   * @return the values, in the editors' order
   * @exception EditorException if the editors are null
   * @exception ChartException if the chart service fails
   * @exception ServletException if the request fails
   * @exception IOException if the request can't be read
   */
  public Map getSelectionsMap(PageContext pPageContext, Collection pEditorDescriptors)
    throws EditorException, ChartException, ServletException, IOException {
    return getValues(pPageContext, pEditorDescriptors, true);
  }

  /**
   * Writes an editor into the page: a text input named after it, holding the request's value.
   *
   * @param pPageContext the page
   * @param pEditorDescriptor the editor
   * @exception EditorException if the editor is null
   * @exception ChartException if the chart service fails
   * @exception ServletException if the request fails
   * @exception IOException if the page can't be written
   */
  public void renderEditor(PageContext pPageContext, EditorDescriptor pEditorDescriptor)
    throws EditorException, ChartException, ServletException, IOException {
    if (pEditorDescriptor == null) throw new EditorException("No editor descriptor given");
    String value = getValue(pPageContext, pEditorDescriptor);
    pPageContext.getOut().print("<input type=\"text\" name=\"" + escape(pEditorDescriptor.getName())
                                + "\" value=\"" + escape((value == null) ? "" : value) + "\"/>");
  }

  /**
   * Returns the editors' values of one kind that the request has.
   *
   * @param pPageContext the page
   * @param pEditorDescriptors the editors
   * @param pSelections true for the selection editors, false for the param editors
   * @return the values by editor name
   * @exception EditorException if the editors are null
   */
  private static Map getValues(PageContext pPageContext, Collection pEditorDescriptors,
                               boolean pSelections) throws EditorException {
    if (pEditorDescriptors == null) throw new EditorException("No editor descriptors given");
    Map values = new LinkedHashMap();
    for (Object item : pEditorDescriptors) {
      EditorDescriptor editor = (EditorDescriptor)item;
      String value = getValue(pPageContext, editor);
      if (editor.isSelection() == pSelections && value != null) values.put(editor.getName(), value);
    }
    return values;
  }

  /**
   * Returns an editor's value in the request.
   *
   * @param pPageContext the page
   * @param pEditor the editor
   * @return the value, or null if it is missing or empty
   */
  private static String getValue(PageContext pPageContext, EditorDescriptor pEditor) {
    String value = pPageContext.getRequest().getParameter(pEditor.getName());
    return (value == null || value.length() == 0) ? null : value;
  }

  //-------------------------------------
  // Rendering and URLs
  //-------------------------------------

  /**
   * Writes a chart's data into the page, filtered by the request's editor values: one table per
   * cube, a header row of the dimensions and the cube's name, then a row per cell.
   *
   * @param pPageContext the page
   * @param pRendererDescriptor the renderer
   * @exception RendererException if the renderer is null
   * @exception ChartException if the chart's data can't be read
   * @exception ServletException if the request fails
   * @exception IOException if the page can't be written
   */
  public void renderRenderer(PageContext pPageContext, RendererDescriptor pRendererDescriptor)
    throws RendererException, ChartException, ServletException, IOException {
    if (pRendererDescriptor == null) throw new RendererException("No renderer descriptor given");
    Chart chart = pRendererDescriptor.getChart();
    Collection editors = chart.getEditorDescriptors();
    Collection cubes = getCubes(chart, getParamsMap(pPageContext, editors),
                                getSelectionsMap(pPageContext, editors));
    JspWriter out = pPageContext.getOut();
    for (Object item : cubes) {
      Cube cube = (Cube)item;
      List<String> header = new ArrayList<String>(chart.getDimensions());
      header.add(cube.getName());
      out.print("<table>\n" + getRow("th", header));
      CubeIterator cells = cube.getIterator();
      for (MemberIndex cell = cells.nextMembersIndex(); cell != null; cell = cells.nextMembersIndex()) {
        List<String> row = CubeUtils.getMemberNames(cube, cell);
        row.add(String.valueOf(cube.getValue(cell)));
        out.print(getRow("td", row));
      }
      out.print("</table>\n");
    }
  }

  /**
   * Returns one HTML table row.
   *
   * @param pCell the cells' element, th or td
   * @param pTexts the cells' texts
   * @return the row
   */
  private static String getRow(String pCell, List<String> pTexts) {
    StringBuilder row = new StringBuilder("<tr>");
    for (String text : pTexts) {
      row.append('<').append(pCell).append('>').append(escape(text)).append("</").append(pCell).append('>');
    }
    return row.append("</tr>\n").toString();
  }

  /**
   * Escapes text for HTML.
   *
   * @param pText the text
   * @return the escaped text
   */
  private static String escape(String pText) {
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * Returns the chart servlet's query string: chart=NAME, then each param and each selection,
   * URL-encoded in UTF-8.
   *
   * @param pChart the chart's name
   * @param pParams the params, or null
   * @param pSelections the selections, or null
   * @return the query string
   * @exception ChartException if the chart name is null
   */
  public String getChartParams(String pChart, Map pParams, Map pSelections) throws ChartException {
    if (pChart == null) throw new ChartException("No chart name given");
    StringBuilder params = new StringBuilder("chart=").append(encode(pChart));
    for (Map map : new Map[] { pParams, pSelections }) {
      if (map == null) continue;
      for (Object item : map.entrySet()) {
        Map.Entry entry = (Map.Entry)item;
        params.append('&').append(encode(String.valueOf(entry.getKey())))
              .append('=').append(encode(String.valueOf(entry.getValue())));
      }
    }
    return params.toString();
  }

  /**
   * URL-encodes text in UTF-8.
   *
   * @param pText the text
   * @return the encoded text
   * @exception ChartException if UTF-8 is not supported
   */
  private static String encode(String pText) throws ChartException {
    try {
      return URLEncoder.encode(pText, "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      throw new ChartException("UTF-8 is not supported", e);
    }
  }

  //-------------------------------------
  // Cubes
  //-------------------------------------

  /**
   * Computes a chart's cubes, one per measure, over its dimensions. Only the rows of its data
   * file whose columns equal every non-empty value of the params and selections count; equal
   * members sum.
   *
   * @param pChart the chart
   * @param pParams the params by column name, or null
   * @param pSelections the selections by column name, or null
   * @return the cubes, in the order of the chart's measures
   * @exception ChartException if the chart is null, its data file is missing or unreadable, a key
   *   or setting names no column, or a measure is not a number
   */
  public Collection getCubes(Chart pChart, Map pParams, Map pSelections) throws ChartException {
    if (pChart == null) throw new ChartException("No chart given");
    List<List<String>> rows = readRows(pChart);
    List<String> columns = rows.remove(0);
    Map<Integer, String> filters = new LinkedHashMap<Integer, String>();
    for (Map map : new Map[] { pParams, pSelections }) {
      if (map == null) continue;
      for (Object item : map.entrySet()) {
        Map.Entry entry = (Map.Entry)item;
        String value = (entry.getValue() == null) ? "" : entry.getValue().toString();
        if (value.length() > 0) filters.put(getColumn(columns, entry.getKey()), value);
      }
    }
    List<Integer> dimensions = new ArrayList<Integer>();
    for (String dimension : pChart.getDimensions()) {
      dimensions.add(getColumn(columns, dimension));
    }
    List<Integer> measures = new ArrayList<Integer>();
    List<Cube> cubes = new ArrayList<Cube>();
    for (String measure : pChart.getMeasures()) {
      measures.add(getColumn(columns, measure));
      cubes.add(new Cube(measure, pChart.getDimensions()));
    }
    nextRow:
    for (List<String> row : rows) {
      for (Map.Entry<Integer, String> filter : filters.entrySet()) {
        if (!row.get(filter.getKey()).equals(filter.getValue())) continue nextRow;
      }
      List<String> members = new ArrayList<String>();
      for (int dimension : dimensions) {
        members.add(row.get(dimension));
      }
      for (int i = 0; i < cubes.size(); i++) {
        String value = row.get(measures.get(i));
        try {
          cubes.get(i).addValue(members, Double.parseDouble(value));
        }
        catch (NumberFormatException e) {
          throw new ChartException("Measure " + cubes.get(i).getName() + " is not a number: " + value, e);
        }
      }
    }
    return cubes;
  }

  /**
   * Returns the position of a column.
   *
   * @param pColumns the column names
   * @param pName the name
   * @return the position
   * @exception ChartException if no column has that name
   */
  private static int getColumn(List<String> pColumns, Object pName) throws ChartException {
    int column = pColumns.indexOf(pName);
    if (column < 0) throw new ChartException("No data column named " + pName);
    return column;
  }

  /**
   * Reads a chart's data file: its column names, then its rows.
   *
   * @param pChart the chart
   * @return the lines split at commas, blank lines left out
   * @exception ChartException if the file is missing, unreadable, empty or has a row of the wrong
   *   length
   */
  private static List<List<String>> readRows(Chart pChart) throws ChartException {
    List<List<String>> rows = new ArrayList<List<String>>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(openResource(pChart.getData()), "UTF-8"))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.trim().length() == 0) continue;
        List<String> row = Arrays.asList(line.trim().split("\\s*,\\s*", -1));
        if (!rows.isEmpty() && row.size() != rows.get(0).size())
          throw new ChartException("Data row of the wrong length in " + pChart.getData() + ": " + line);
        rows.add(row);
      }
    }
    catch (IOException e) {
      throw new ChartException("Can't read the data file " + pChart.getData(), e);
    }
    if (rows.isEmpty()) throw new ChartException("The data file " + pChart.getData() + " is empty");
    return rows;
  }

  /**
   * Opens a resource of the settings' folder on the class path.
   *
   * @param pName the resource's name in the folder
   * @return the stream
   * @exception ChartException if there is no such resource
   */
  private static InputStream openResource(String pName) throws ChartException {
    InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(FOLDER + pName);
    if (in == null) throw new ChartException("Missing class path resource " + FOLDER + pName);
    return in;
  }

} // class: ChartTagSupport
