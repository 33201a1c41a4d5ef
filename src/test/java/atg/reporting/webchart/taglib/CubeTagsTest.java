/*
 * Tests the tags that build cubes from the sales chart and read their cells, driving each tag on a
 * mock page through TagTestSupport.run, which collects a page variable at every body run. cubes()
 * loads the chart through EditorTagsTest.chartPage, puts the params and selections maps in page
 * variables, and hands the tag EL text that points at them, so one list entry comes back per cube.
 * cells() flattens a cube into "dimension0 dimension1 value" strings in the order its cells were
 * first added. eastAmounts() gives the later tests a fixed two-cell cube.
 */
package atg.reporting.webchart.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.md.Cube;
import atg.md.CubeIterator;
import atg.md.MDException;
import atg.md.Member;
import atg.md.MemberIndex;
import atg.reporting.webchart.ChartException;
import atg.reporting.webchart.taglib.elwrap.GenerateDimensionBeansTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetCubesTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetDimensionMemberTagWrapper;
import atg.reporting.webchart.taglib.elwrap.GetNextMemberIndexTagWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

/**
 * The tags that compute the chart's cubes and read their cells.
 */
class CubeTagsTest extends TagTestSupport {

  /** A page author's bean for generateDimensionBeans. */
  public static class Sale {
    String mRegion;
    String mProduct;
    double mAmount;
    /**
     * Starts as "untouched" so a test can show that beans made from the amount cube never get
     * setUnits called.
     */
    String mUnits = "untouched";
    public void setRegion(String pRegion) { mRegion = pRegion; }
    public void setProduct(String pProduct) { mProduct = pProduct; }
    public void setAmount(double pAmount) { mAmount = pAmount; }
    public void setUnits(String pUnits) { mUnits = pUnits; }
  }

  /** Runs getCubesTag on the sales chart with the given params and selections. */
  static List<Object> cubes(Map pParams, Map pSelections) throws JspException {
    // Called with no parameters, so the request carries none; only the variables set below filter
    // the rows.
    MockPageContext page = EditorTagsTest.chartPage();
    page.setAttribute("params", pParams);
    page.setAttribute("selections", pSelections);
    GetCubesTagWrapper tag = new GetCubesTagWrapper();
    tag.setPageContext(page);
    tag.setVar("cube");
    tag.setChart("${chart}");
    tag.setParamsMap("${params}");
    tag.setSelectionsMap("${selections}");
    // Each body run exposes one cube in "cube", so the list holds the cubes in the order the tag
    // yields them.
    return run(tag, page, "cube");
  }

  /** Returns the cells of a cube as member names and value. */
  static List<String> cells(Cube pCube) throws MDException {
    List<String> cells = new ArrayList<String>();
    CubeIterator it = pCube.getIterator();
    // nextMembersIndex returns null after the last cell, which ends the loop.
    for (MemberIndex index = it.nextMembersIndex(); index != null; index = it.nextMembersIndex()) {
      // Member.toString gives the member's name and the Double prints with a decimal, so East
      // Widget worth 1800 becomes "East Widget 1800.0".
      cells.add(pCube.getDimension(0).getMember(index) + " " + pCube.getDimension(1).getMember(index)
                + " " + pCube.getValue(index));
    }
    return cells;
  }

  /** Returns the East 2025 amount cube. */
  static Cube eastAmounts() throws JspException {
    // Index 0 is the amount cube, as the first test asserts.
    return (Cube)cubes(Collections.singletonMap("year", "2025"),
                       Collections.singletonMap("region", "East")).get(0);
  }

  @Test
  void getCubesTagSumsTheFilteredRowsPerMeasure() throws Exception {
    List<Object> cubes = cubes(Collections.singletonMap("year", "2025"),
                               Collections.singletonMap("region", "East"));
    // One cube per measure, amount first and units second.
    assertEquals(2, cubes.size());
    assertEquals("amount", ((Cube)cubes.get(0)).getName());
    assertEquals("units", ((Cube)cubes.get(1)).getName());
    // Only rows with year 2025 and region East are counted, and amounts in the same cell are
    // summed.
    assertEquals(Arrays.asList("East Widget 1800.0", "East Gadget 700.0"), cells((Cube)cubes.get(0)));
    assertEquals(Arrays.asList("East Widget 18.0", "East Gadget 3.0"), cells((Cube)cubes.get(1)));
  }

  @Test
  void getCubesTagIgnoresEmptyValuesAndMissingMaps() throws Exception {
    List<String> all = Arrays.asList("East Widget 3000.0", "East Gadget 1500.0",
                               "West Widget 2050.0", "West Gadget 1500.0");
    // Null maps filter nothing, so all four cells appear: East Widget sums to 3000.0 here against
    // 1800.0 for 2025 alone.
    assertEquals(all, cells((Cube)cubes(null, null).get(0)));
    // An empty year value filters nothing and gives the same cells as no map at all.
    assertEquals(all, cells((Cube)cubes(Collections.singletonMap("year", ""), null).get(0)));
  }

  @Test
  void getCubesTagFailsOnAKeyThatNamesNoColumn() {
    // "colour" names no column; the tag fails with the ChartException key's text and keeps the
    // ChartException as cause.
    assertFailsWith("tagResources.GetAllChartDescriptorsTag.ChartException", ChartException.class,
                    () -> cubes(Collections.singletonMap("colour", "red"), null));
  }

  @Test
  void generateDimensionBeansMakesOneBeanPerCell() throws Exception {
    MockPageContext page = page();
    page.setAttribute("cube", eastAmounts());
    GenerateDimensionBeansTagWrapper tag = new GenerateDimensionBeansTagWrapper();
    tag.setPageContext(page);
    tag.setVar("bean");
    tag.setCube("${cube}");
    tag.setBeanClassName(Sale.class.getName());
    // One body run per cell, each exposing a new bean in "bean".
    List<Object> beans = run(tag, page, "bean");
    assertEquals(2, beans.size());
    Sale second = (Sale)beans.get(1);
    assertEquals("East", second.mRegion);
    assertEquals("Gadget", second.mProduct);
    // The cube's value goes to setAmount, the setter matching the cube's name; the dimension
    // members go to setRegion and setProduct.
    assertEquals(700.0, second.mAmount);
    assertEquals("untouched", second.mUnits);
  }

  @Test
  void generateDimensionBeansFailsOnAnUnknownClass() throws Exception {
    MockPageContext page = page();
    GenerateDimensionBeansTagWrapper tag = new GenerateDimensionBeansTagWrapper();
    tag.setPageContext(page);
    // The cube object is set directly rather than as EL text.
    tag.setCube(eastAmounts());
    tag.setBeanClassName("no.such.Bean");
    assertFailsWith("tagResources.GenerateDimensionBeanTag.ChartException", ChartException.class,
                    () -> run(tag, page, "bean"));
  }

  @Test
  void getNextMemberIndexTagStepsThroughTheCellsThenRemovesTheVariable() throws Exception {
    MockPageContext page = page();
    Cube cube = eastAmounts();
    // The iterator lives in the page, so each run of the tag below advances the same iterator.
    page.setAttribute("cells", cube.getIterator());
    GetNextMemberIndexTagWrapper tag = new GetNextMemberIndexTagWrapper();
    tag.setPageContext(page);
    tag.setVar("index");
    tag.setCubeIterator("${cells}");
    MemberIndex first = (MemberIndex)run(tag, page, "index").get(0);
    assertEquals(Double.valueOf(1800.0), cube.getValue(first));
    MemberIndex second = (MemberIndex)run(tag, page, "index").get(0);
    assertEquals(Double.valueOf(700.0), cube.getValue(second));
    // A third run finds no cell left, and the tag then removes the variable instead of leaving the
    // last index.
    run(tag, page, "index");
    assertNull(page.getAttribute("index"));
  }

  @Test
  void getDimensionMemberTagReadsTheMemberOfACell() throws Exception {
    MockPageContext page = page();
    Cube cube = eastAmounts();
    CubeIterator it = cube.getIterator();
    // Skips the first cell so the index below addresses East Gadget.
    it.nextMembersIndex();
    page.setAttribute("cube", cube);
    page.setAttribute("index", it.nextMembersIndex());
    GetDimensionMemberTagWrapper tag = new GetDimensionMemberTagWrapper();
    tag.setPageContext(page);
    tag.setVar("member");
    tag.setCube("${cube}");
    // "${1}" evaluates to 1, the product dimension.
    tag.setDimensionIndex("${1}");
    tag.setMemberIndex("${index}");
    assertEquals("Gadget", ((Member)run(tag, page, "member").get(0)).getName());
  }

  @Test
  void getDimensionMemberTagFailsOutOfRange() throws Exception {
    MockPageContext page = page();
    Cube cube = eastAmounts();
    page.setAttribute("cube", cube);
    page.setAttribute("index", cube.getIterator().nextMembersIndex());
    // Position 5 is out of range: dimension 1 holds only Widget and Gadget, at positions 0 and 1.
    page.setAttribute("otherIndex", new MemberIndex(new int[] { 0, 5 }));
    GetDimensionMemberTagWrapper tag = new GetDimensionMemberTagWrapper();
    tag.setPageContext(page);
    tag.setVar("member");
    tag.setCube("${cube}");
    // The cube has dimensions 0 and 1 only, so dimension 2 fails.
    tag.setDimensionIndex(2);
    tag.setMemberIndex("${index}");
    String key = "tagResources.GetDimensionMemberTag.MDException";
    assertFailsWith(key, MDException.class, () -> run(tag, page, "member"));
    // A valid dimension with an out-of-range member position fails with the same key.
    tag.setDimensionIndex(1);
    tag.setMemberIndex("${otherIndex}");
    assertFailsWith(key, MDException.class, () -> run(tag, page, "member"));
  }

} // class: CubeTagsTest
