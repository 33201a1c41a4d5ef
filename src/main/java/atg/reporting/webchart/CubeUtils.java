package atg.reporting.webchart;

import atg.md.Cube;
import atg.md.CubeIterator;
import atg.md.MDException;
import atg.md.MemberIndex;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns the cells of a cube into beans of a page author's class.
 */
public class CubeUtils {

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Makes one bean per cell of a cube, in the cube's iterator order. Each writable property named
   * like a dimension gets the cell's member name; the property named like the cube gets the
   * cell's value, as text for a String property or as a number for a double or Double one. Other
   * properties are left alone.
   *
   * @param pCube the cube
   * @param pClassName the bean class, with a public no-argument constructor
   * @return the beans
   * @exception ChartException if the cube or class is missing, or a bean can't be made
   */
  public Collection generateBeans(Cube pCube, String pClassName) throws ChartException {
    if (pCube == null || pClassName == null)
      throw new ChartException("A cube and a bean class name are needed");
    Constructor constructor;
    PropertyDescriptor[] properties;
    try {
      Class beanClass = Class.forName(pClassName, true,
                                      Thread.currentThread().getContextClassLoader());
      constructor = beanClass.getConstructor();
      properties = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
    }
    catch (ReflectiveOperationException | IntrospectionException e) {
      throw new ChartException("Can't make beans of class " + pClassName, e);
    }
    List<String> dimensions = new ArrayList<String>();
    for (int i = 0; i < pCube.getDimensionCount(); i++) {
      dimensions.add(getDimension(pCube, i));
    }
    List beans = new ArrayList();
    CubeIterator cells = pCube.getIterator();
    for (MemberIndex cell = cells.nextMembersIndex(); cell != null; cell = cells.nextMembersIndex()) {
      List<String> members = getMemberNames(pCube, cell);
      Double value = pCube.getValue(cell);
      try {
        Object bean = constructor.newInstance();
        for (PropertyDescriptor property : properties) {
          Method setter = property.getWriteMethod();
          Class type = property.getPropertyType();
          int dimension = dimensions.indexOf(property.getName());
          if (setter == null) continue;
          if (dimension >= 0 && type == String.class)
            setter.invoke(bean, members.get(dimension));
          else if (property.getName().equals(pCube.getName()) && type == String.class)
            setter.invoke(bean, String.valueOf(value));
          else if (property.getName().equals(pCube.getName())
                   && (type == double.class || type == Double.class))
            setter.invoke(bean, value);
        }
        beans.add(bean);
      }
      catch (ReflectiveOperationException e) {
        throw new ChartException("Can't make a bean of class " + pClassName, e);
      }
    }
    return beans;
  }

  /**
   * Returns the name of a cube's dimension.
   *
   * @param pCube the cube
   * @param pDimension the dimension's position
   * @return the name
   * @exception ChartException if the cube has no such dimension
   */
  static String getDimension(Cube pCube, int pDimension) throws ChartException {
    try {
      return pCube.getDimension(pDimension).getName();
    }
    catch (MDException e) {
      throw new ChartException(e.getMessage(), e);
    }
  }

  /**
   * Returns the member names of a cell of a cube, one per dimension.
   *
   * @param pCube the cube
   * @param pCell the cell's index
   * @return the names
   * @exception ChartException if the cube has no such cell
   */
  static List<String> getMemberNames(Cube pCube, MemberIndex pCell) throws ChartException {
    List<String> names = new ArrayList<String>();
    try {
      for (int i = 0; i < pCube.getDimensionCount(); i++) {
        names.add(pCube.getDimension(i).getMember(pCell).getName());
      }
    }
    catch (MDException e) {
      throw new ChartException(e.getMessage(), e);
    }
    return names;
  }

} // class: CubeUtils
