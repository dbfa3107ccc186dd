/*
 * Describes one end of an edge at an intersection point: the edge, a key array of derivatives, and
 * the prev and next links and point reference that IntersectionPoint manages. Descriptors are
 * ordered by comparing their derivative arrays entry by entry within Geometry.m_epsilon.
 */
package bCAD.Region;

import bCAD.Geometry.Geometry;

/**
 * Дескриптор точки пересечения кривых.
 * Под точкой пересечения в данном случае понимается
 * концевая точка ребра, т.е. точка, разделяющая ребра.<br>
 * С дескриптором точки связаны:<br>
 * <ul>
 * <li>ребро, для которого дескриптор точки является
 * дескриптором начальной точки,
 * <li>дескрипторы ребер, следующих на контуре перед токой
 * <li>дескрипторы ребер, следующих на контуре за токой.
 * </ul>
 * Для отключения дескриптора от его соседей достаточно 
 * сделать так, чтобы он "подцепил сам себя" при помощи 
 * полей {@link PointDescriptor#m_prev} и {@link PointDescriptor#m_next},
 * а в {@link PointDescriptor#m_point} записать <b>null</b>.
 * При этом дескриптор остается жив и может использоваться
 * для работы как с последним дескриптором на контуре.
 */
class PointDescriptor{
	/** Производные кривой в точке (см. функцию {@link #Compare(PointDescriptor)})*/
	private double[] m_ders;
	/** Ребро, которому принадлежит дескриптор*/
	protected Edge m_edge;
	/** Предыдущий дескриптор для точки*/
	protected PointDescriptor m_prev=null;
	/** Следующий дескриптор для точки*/
	protected PointDescriptor m_next=null;
	/** Указатель на точку пересечения*/
	protected IntersectionPoint m_point=null;
	/**
	 * Конструктор дескриптора точки.
	 * @param edge ребро, для которого дескриптор точки является
	 * дескриптором начальной точки
	 * @param ders поле-образец поля {@link #m_ders} (см. функцию {@link #Compare(PointDescriptor)})
	 */
	public PointDescriptor(Edge edge,double[] ders){
		m_edge=edge;
		// Only the array reference is stored, so later changes to the caller's array change this
		// descriptor's ordering.
		m_ders=ders;
	}
	/**
	 * Сравнение дескрипторов.
	 * Сравнение идет по первой различающейся производной
	 * кривой, начиная с нулевой.
	 * Не допускается сравнение дескрипторов разных точек
	 * пересечения!
	 * @param descriptor дескриптор для сравнения
	 * @return результат сравнения (1 - больше, 0 - равны,
	 * -1 - меньше)
	 */
	public int Compare(PointDescriptor descriptor){
		return CompareDerivatives(m_ders,descriptor.m_ders);
	}
	/**
	 * Сравнение двух наборов производных.<br>
	 * Недостающие производные считаются нулевыми.
	 * @param ders1 первый набор производных
	 * @param ders2 второй набор производных
	 * @return результат сравнения
	 */
	static public int CompareDerivatives(double[] ders1,double[] ders2){
		// The shorter array is padded with zeros up to the longer length, and the first entry pair
		// differing by more than Geometry.m_epsilon decides the result. For example, {1.0} against
		// {1.0, 0.5} ties at index 0, then compares 0 with 0.5 and returns -1.
		int len=Math.max(ders1.length,ders2.length);
		for(int i=0;i<len;i++){
			double d1=i<ders1.length?ders1[i]:0.;
			double d2=i<ders2.length?ders2[i]:0.;
			if(Math.abs(d1-d2)>Geometry.m_epsilon)
				if(d1>d2)
					return 1;
				else
					return -1;
		}
		// Arrays whose entries all agree within the tolerance compare as equal, and so do two
		// empty arrays.
		return 0;
	}
}
