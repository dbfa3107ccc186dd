/*
 * Represents one intersection point as its coordinates plus a circular doubly linked list of end
 * descriptors, kept sorted by PointDescriptor.Compare with m_first holding the smallest.
 * AddDescriptor inserts a descriptor at the place FindNext picks and sets its m_point to this
 * point. Remove splices a descriptor out, links it to itself and clears its m_point.
 * GetContourTracer reuses the same ordered search with a probe descriptor to choose where a
 * contour walk continues. FindDescriptor scans the cycle for a descriptor that is equal within
 * tolerance.
 */
package bCAD.Region;

import bCAD.Geometry.Geometry;
import bCAD.Geometry.Vector2D;

/**
 * Точка пересечения кривых. <br>
 * С точкой пересечения связан список дескрипторов точки 
 * (кривые, которые через данную точку идут). Все
 * дескрипторы {@link PointDescriptor}, присоединенные к точке,
 * образуют циклический список. <br>
 * Список ребер, начинающихся в точке, упорядочен по возрастанию 
 * углов выхода из точки. Метод {@link #FindNext(PointDescriptor)}
 * позволяет найти следующий в списке дескриптор.
 */
class IntersectionPoint{
	/** Координаты точки пересечения*/
	protected Vector2D m_v;
	/** Первый дескриптор в списке*/
	private PointDescriptor m_first=null;
	/**
	 * Конструктор.
	 * Конструирует объект точки пересечения, 
	 * имеющей заданный список координат.<br> 
	 * @param v точка пересечения.
	 */
	public IntersectionPoint(Vector2D v){
		m_v=v;
	}
	/**
	 * Удаляет дескриптор из списка дескрипторов и 
	 * указатель на данное пересечение (поле 
	 * {@link PointDescriptor#m_point}) устанавливается в <b>null</b>.<br> 
	 * @param descriptor удаляемый дескриптор
	 */
	public void Remove(PointDescriptor descriptor){
		// Последний дескриптор
		if(descriptor==descriptor.m_next)
			m_first=null;
		else{
			// отнимаем дескриптор от цикла 
			PointDescriptor next=descriptor.m_next;
			PointDescriptor prev=descriptor.m_prev;
			// Joining the two neighbours closes the cycle around the removed descriptor. With two
			// descriptors, next and prev are the same node, and that node ends up linked to
			// itself.
			next.m_prev=prev;
			prev.m_next=next;
			// Если удаляемый дескриптор был первым,
			// то первым становится следующий за ним
			if(m_first==descriptor)
				m_first=next;
		}
		descriptor.m_prev=descriptor;
		descriptor.m_next=descriptor;
		descriptor.m_point=null;
	}
	/**
	 * Находит дескриптор, следующий в списке дескрипторов
	 * за указанным.
	 * @param descriptor указанный дескриптор
	 * @return  дескриптор, следующий в списке дескрипторов 
	 */
	private PointDescriptor FindNext(PointDescriptor descriptor){
		// Requires a non-empty list. The result is the first descriptor strictly greater than the
		// argument, found by scanning forward from m_first. If none is greater, the scan wraps
		// back to m_first, which places the argument at the end of the cycle. With keys 0.5, 1.0
		// and 2.0, a key of 1.0 returns the 2.0 descriptor, so equal keys land after existing
		// ones, and a key of 3.0 returns the 0.5 descriptor.
		PointDescriptor cur;
		// Если дескриптор не меньше первого
		if(descriptor.Compare(m_first)>=0){
			// Ищем первый дескриптор, для которого найденный
			// дескриптор дескриптор стоит раньше в списке
			for(cur=m_first.m_next;
				cur!=m_first && descriptor.Compare(cur)>=0;
				cur=cur.m_next);
		}
		// Дескриптор должен быть вставлен перед первым
		else
			cur=m_first;
		return cur;
	}
	/**
	 * Добавить дескриптор к списку дескрипторов.
	 * Добавляемый дескриптор вставляется в циклический
	 * список дескрипторов так, чтобы дескрипторы
	 * в списке шли по возрастанию угла выхода. 
	 * Указатель на данное пересечение (поле 
	 * {@link PointDescriptor#m_point}) устанавливается равным
	 * <b>this</b>.<br> 
	 * @param newDescriptor добавляемый дескриптор
	 */
	public void AddDescriptor(PointDescriptor newDescriptor){
		if(m_first==null){
			newDescriptor.m_next=newDescriptor;
			newDescriptor.m_prev=newDescriptor;
			m_first=newDescriptor;
		}
		else{
			// Находим дескриптор, непосредственно следующий 
			// за добавляемым
			PointDescriptor node=FindNext(newDescriptor);
			// Добавляем дескриптор в цикл
			newDescriptor.m_next=node;
			newDescriptor.m_prev=node.m_prev;
			PointDescriptor next=newDescriptor.m_next;
			newDescriptor.m_prev.m_next=newDescriptor;
			next.m_prev=newDescriptor;
			// если добавлен перед первым, то есть
			// новый первый дескриптор
			if(node==m_first && newDescriptor.Compare(m_first)<0)
				m_first=newDescriptor;
		}
		newDescriptor.m_point=this;
	}
	/**
	 * Находит дескриптор, непосредственно предшествующий 
	 * специальному дескриптору, задаваемому числом.
	 * Найденный дескриптор - это следующий за искомым 
	 * в списке.
	 * @param descriptor задаваемый числом дескриптор
	 * @return  дескриптор, непосредственно предшествующий 
	 * искомому дескриптору.
	 */
	private PointDescriptor FindPrev(PointDescriptor descriptor){
		// The result is the last descriptor not greater than the argument. When the argument is
		// below every descriptor, the result is the largest one, because m_prev of m_first wraps
		// to the tail.
		return FindNext(descriptor).m_prev;
	}
	/**
	 * Получить координаты точки.
	 * @return Координаты точки.
	 */
	public Vector2D GetVector(){
		return m_v;
	}
	/**
	 * Получить контурный дескриптор.<br>
	 * Контурный дескриптор "прыгает" по 
	 * дескрипторам ребер, начинающихся в данной точке и
	 * привязанных к ней. Сперва устанавливается на тот
	 * выходящий данный контур ребро, 
	 * которое образует наибольший угол с направлением 
	 * <b>angle</b>. Затем контурный дескриптор будет изменяться 
	 * в сторону убывания углов.
	 * @param angle направление
	 * @return контурный дескриптор, установленный на выходящий из 
	 * данной точки контур ребро, которое 
	 * образует наибольший угол с лучом <b>angle</b>.
	 */
	protected ContourTracer GetContourTracer(double angle){
		// Adding PI reverses the given direction before RangeAngle normalizes it. The probe has no
		// edge, carries only that angle as its key and is never linked in. FindPrev then picks the
		// descriptor with the largest key not above the probe, wrapping to the largest key
		// overall. At least one descriptor must be attached, because FindNext reads m_first.
		angle+=Math.PI;
		angle=Geometry.RangeAngle(angle);
		PointDescriptor d=new PointDescriptor(null,new double[]{angle});
		d=this.FindPrev(d);
		return new ContourTracer(d);
	}
	/**
	 * Первый дескриптор, присоединенный к точке пересечения.
	 * Если таких дескрипторов нет, возвращает <b>null</b>
	 * @return первый дескриптор, присоединенный к точке пересечения.
	 */
	public PointDescriptor FirstDescriptor(){
		return m_first;
	}
	/**
	 * Поиск в списке дескрипторов точки перечения дескриптора 
	 * ребра, кривая которого имеет такие же 
	 * производные в точке пересечения, что и <b>descriptor</b>.
	 * Нужный дескриптор может быть как началом ребра, 
	 * так и концом. Если нужный дескриптор найден, то метод
	 * возвращает его, иначе - <b>null</b>.
	 * @param descriptor искомый дескриптор ребра
	 * @return дескриптор ребра, выходящего из заданной точки 
	 * перечения в заданном на данном ребре направлении.
	 * Если нужного дескриптора нет, возвращается <b>null</b>.
	 */
	public PointDescriptor FindDescriptor(PointDescriptor descriptor){
		// Если еще дескрипторов нет, то искать 
		// никого не надо
		if(m_first==null)
			return null;
		// если первый дескриптор искомый, то найден
		if(descriptor.Compare(m_first)==0)
			return m_first;
		// проверяем остальные дескрипторы в списке
		for(PointDescriptor cur=m_first.m_next;
			cur!=m_first;
			cur=cur.m_next)
			if(descriptor.Compare(cur)==0)
				return cur;
		// The cycle is walked once from m_first.m_next back to m_first, and the first descriptor
		// in sorted order whose derivatives all match within the Compare tolerance is returned.
		return null;
	}
}
