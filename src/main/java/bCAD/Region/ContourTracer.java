/*
 * The contour descriptor that IntersectionPoint.GetContourTracer hands out: it stands on the
 * descriptor of the edge where a contour walk leaves the point.
 */
package bCAD.Region;

/**
 * Контурный дескриптор.
 */
class ContourTracer{
	/** Дескриптор ребра, на котором стоит контурный дескриптор*/
	protected PointDescriptor m_descriptor;
	/**
	 * Конструктор.
	 * @param d дескриптор выходящего из точки ребра
	 */
	public ContourTracer(PointDescriptor d){
		m_descriptor=d;
	}
}
