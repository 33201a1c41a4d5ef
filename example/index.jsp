<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:webchart" prefix="wc" %>
<%@ taglib uri="http://java.sun.com/jstl/core" prefix="c" %>
<html>
<head><title>webchart example</title></head>
<body>
<h1>Charts</h1>
<ul>
<wc:getAllChartDescriptors var="each"><li><c:out value="${each.name}"/></li></wc:getAllChartDescriptors>
</ul>

<wc:getChartTag var="chart" chartId="sales"/>
<h2>Editors of <c:out value="${chart.name}"/></h2>
<form method="get" action="">
<wc:getEditorDescriptors var="editor" chart="${chart}">
  <label><c:out value="${editor.name}"/> <wc:renderEditor editorDescriptor="${editor}"/></label>
</wc:getEditorDescriptors>
<input type="submit" value="Show"/>
</form>

<wc:areEditorsCompleteTag var="complete" editorDescriptors="${chart.editorDescriptors}"/>
<wc:getChartParamsTag var="params" editorDescriptors="${chart.editorDescriptors}"/>
<wc:getChartSelectionsTag var="selections" editorDescriptors="${chart.editorDescriptors}"/>
<wc:getChartUrlTag var="url" chart="${chart.name}" paramsMap="${params}"
    selectionsMap="${selections}" width="400" height="300"/>
<p>complete = <c:out value="${complete}"/></p>
<p>params = <c:out value="${params}"/></p>
<p>selections = <c:out value="${selections}"/></p>
<p>chart URL = <c:out value="${url}"/></p>

<h2>Renderers</h2>
<wc:getRendererDescriptors var="renderer" chart="${chart}">
<h3><c:out value="${renderer.name}"/></h3>
<wc:renderRenderer rendererDescriptor="${renderer}"/>
</wc:getRendererDescriptors>

<h2>Cubes</h2>
<wc:getCubesTag var="cube" chart="${chart}" paramsMap="${params}" selectionsMap="${selections}">
  <c:set var="cells" value="${cube.iterator}"/>
  <wc:getNextMemberIndexTag var="first" cubeIterator="${cells}"/>
  <c:if test="${first != null}">
    <wc:getDimensionMemberTag var="region" cube="${cube}" dimensionIndex="0" memberIndex="${first}"/>
    <wc:getDimensionMemberTag var="product" cube="${cube}" dimensionIndex="1" memberIndex="${first}"/>
    <p><c:out value="${cube.name}"/>: first cell region = <c:out value="${region.name}"/>,
      product = <c:out value="${product.name}"/></p>
  </c:if>
</wc:getCubesTag>
</body>
</html>
