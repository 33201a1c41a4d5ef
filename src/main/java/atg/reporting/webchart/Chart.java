package atg.reporting.webchart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * A chart as the chart service settings describe it: its measures over its dimensions, read from
 * its data file, with the editors that filter that data and the renderers that show it.
 */
public class Chart {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The chart's name **/
  private String mName;

  /** The name of the data file **/
  private String mData;

  /** The dimensions' column names **/
  private List<String> mDimensions;

  /** The measures' column names **/
  private List<String> mMeasures;

  /** The editors: the param editors, then the selection editors **/
  private List<EditorDescriptor> mEditorDescriptors = new ArrayList<EditorDescriptor>();

  /** The renderers **/
  private List<RendererDescriptor> mRendererDescriptors = new ArrayList<RendererDescriptor>();

  /**
   * Creates a chart from the settings NAME.data, NAME.dimensions, NAME.measures, NAME.params,
   * NAME.selections and NAME.renderers.
   *
   * @param pName the chart's name
   * @param pSettings the chart service settings
   */
  Chart(String pName, Properties pSettings) {
    mName = pName;
    mData = pSettings.getProperty(pName + ".data");
    mDimensions = getList(pSettings, pName + ".dimensions");
    mMeasures = getList(pSettings, pName + ".measures");
    for (String editor : getList(pSettings, pName + ".params")) {
      mEditorDescriptors.add(new EditorDescriptor(editor, false));
    }
    for (String editor : getList(pSettings, pName + ".selections")) {
      mEditorDescriptors.add(new EditorDescriptor(editor, true));
    }
    for (String renderer : getList(pSettings, pName + ".renderers")) {
      mRendererDescriptors.add(new RendererDescriptor(renderer, this));
    }
  }

  /**
   * Returns the chart's name.
   *
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * Returns the name of the data file, a class path resource beside the settings.
   *
   * @return the file name, or null if the settings give none
   */
  public String getData() {
    return mData;
  }

  /**
   * Returns the dimensions' column names.
   *
   * @return the names
   */
  public List<String> getDimensions() {
    return Collections.unmodifiableList(mDimensions);
  }

  /**
   * Returns the measures' column names.
   *
   * @return the names
   */
  public List<String> getMeasures() {
    return Collections.unmodifiableList(mMeasures);
  }

  /**
   * Returns the chart's editors, the param editors first.
   *
   * @return the editor descriptors
   */
  public List<EditorDescriptor> getEditorDescriptors() {
    return Collections.unmodifiableList(mEditorDescriptors);
  }

  /**
   * Returns the chart's renderers.
   *
   * @return the renderer descriptors
   */
  public List<RendererDescriptor> getRendererDescriptors() {
    return Collections.unmodifiableList(mRendererDescriptors);
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Reads a comma-separated setting as a list, leaving out empty items.
   *
   * @param pSettings the settings
   * @param pKey the setting's key
   * @return the items, trimmed
   */
  static List<String> getList(Properties pSettings, String pKey) {
    List<String> items = new ArrayList<String>();
    for (String item : pSettings.getProperty(pKey, "").split(",")) {
      if (item.trim().length() > 0) items.add(item.trim());
    }
    return items;
  }

} // class: Chart
