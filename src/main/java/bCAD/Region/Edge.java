/*
 * A piece of a curve between two intersection points: the descriptors of its start and end, and
 * the mark EdgesList.RemoveMarked reads.
 */
package bCAD.Region;

/**
 * Ребро - часть кривой между двумя точками пересечения.
 */
class Edge{
	/** Ребро помечено для удаления*/
	protected boolean m_mark=false;
	/** Дескриптор начальной точки*/
	protected PointDescriptor m_p1;
	/** Дескриптор конечной точки*/
	protected PointDescriptor m_p2;
}
