/*
 * Keeps a doubly linked list of edges that is built by prepending, walked by iterators and pruned
 * by RemoveMarkedEdges. Each Iterator constructor raises a shared counter and Free lowers it.
 * While the counter is non-zero, Add and RemoveMarkedEdges throw an Error, so the links an
 * iterator walks never change under it. Pruning can also detach each removed edge's end
 * descriptors, either from their IntersectionPoint cycles or from whatever cycle they still sit
 * in.
 */
package bCAD.Region;

/**
 * Список ребер, на которые разбиты кривые.<br>
 * Для обхода списка используется итератор 
 * {@link EdgesList.Iterator}.<br>
 * Пока действует хоть один итератор, 
 * в список нельзя добавлять ребра.<br>
 * Можно удалить помеченные ребра 
 * (метод {@link #RemoveMarkedEdges}), однако,
 * если действует хоть один итератор, 
 * в этот момент нельзя удалить ничего.<br>
 * Ребра, которые
 * удаляем из списка, удаляются из дерева точек пересечения
 * {@link PointsTree}, к которым они привязаны.<br>
 */
class EdgesList {
	/** Число итераторов для списка*/
	int m_iteratorsNumber=0;
	/** Первый элемент в списке*/
	Elem m_first=null;
	/**
	 * Конструктор.
	 */
	public EdgesList(){
	}
	/**
	 * Первый элемент в списке.
	 * Не допускается модификация ребра внутри 
	 * списка.<br>
	 * Если список пуст, возвращается <b>null</b>. 
	 * @return первое ребро
	 */
	public Edge GetFirst(){
		if(m_first==null)
			return null;
		return m_first.m_edge;
	}
	/**
	 * Присоединить ребро к списку
	 * (вставляет в начало списка).<br>
	 * Элемент списка создается внутри самого списка.
	 * Если в списке уже действует хоть один итератор
	 * (вернулданный методом {@link #GetIterator()}, 
	 * метод дает программную ошибку.
	 * @param edge ребро, присоединяемое к списку.
	 */
	public void Add(Edge edge){
		// Adding while an iterator is open would move m_first under it, so the call fails with an
		// Error instead.
		if(m_iteratorsNumber!=0)
			throw new Error();
		Elem e=new Elem(edge);
		if(m_first==null)
			m_first=e;
		else{
			// New elements go in front, so a walk visits edges in reverse order of insertion:
			// adding A and then B yields B, A.
			e.m_next=m_first;
			m_first.m_prev=e;
			m_first=e;
		}
	}
	/**
	 * Возвращает число элементов в списке.
	 * @return число элементов. 
	 */
	public int ItemsNumber(){
		int n=0;
		for(Elem e=m_first;e!=null;e=e.m_next)
			n++;
		return n;
	}
	/**
	 * Возвращает итератор для обхода списка.
	 * @return итератор для обхода списка.
	 */
	public Iterator GetIterator(){
		// The returned iterator is already counted against this list. It must be released with
		// Free, or every later Add and RemoveMarkedEdges call keeps failing.
		return new Iterator(this);
	}
	/**
	 * Удаляет помеченные ребра.<br>
	 * Удаляются ребра, у которых {@link Edge#m_mark}==<b>true</b>.
	 * Такие ребра удаляются как из списка, так и из дерева 
	 * точек пересечения {@link PointsTree}, к которым они привязаны.<br>
	 * Если действует хоть один итератор
	 * (вернулданный методом {@link #GetIterator()}, 
	 * метод дает программную ошибку.
	 * @param removeFromTree удалять перечеченные ребра из дерева
	 * и разъединять их с их потомками.
	 */
	public void RemoveMarkedEdges(boolean removeFromTree){
		if(m_iteratorsNumber!=0)
			throw new Error();
		// Последовательно проверяем все элементы списка
		for(Elem next,e=m_first;e!=null;e=next){
			// The successor is saved before unlinking because the unlink step below clears
			// e.m_next, which would otherwise end the walk early.
			next=e.m_next;
			Edge edge=e.m_edge;
			// Если ребро помечено, то удаляем его из списка
			if(edge.m_mark){
				// Первый элемент отдельный случай
				if(e==m_first)
					m_first=e.m_next;
				else
					e.m_prev.m_next=e.m_next;
				// У последнего элемента предок не NULL,
				// а e.m_next==NULL. Подготовка к удалению e.
				if(e.m_next!=null)
					e.m_next.m_prev=e.m_prev;
				e.m_prev=e.m_next=null;
				// Требуется удалить ребро из дерева
				if(! removeFromTree)
					continue;
				// Далее требуется удаление ребра из дерева 
				// и разъединение с его потомками 
				PointDescriptor d1=edge.m_p1;
				PointDescriptor d2=edge.m_p2;
				// Если ребро привязано к элементу
				// дерева (ребро видимое), то отвязываем
				// ребро от элемента (точки пересечения)
				if(d1.m_point!=null){
					// Each edge has two end descriptors, m_p1 and m_p2, and only d1's point is
					// checked. When it is set, IntersectionPoint.Remove unlinks each descriptor
					// from its point's cycle, links it to itself and clears its m_point.
					d1.m_point.Remove(d1);
					d2.m_point.Remove(d2);
				}
				// Иначе отсоединяем ребро от потомков и предков
				else{
					// отсоединяем ребро от предков
					d1.m_prev.m_next=d1.m_next;
					// With no point, each descriptor is spliced out of its own cycle by hand and
					// made to link to itself, which matches the detached state described for
					// PointDescriptor.
					d1.m_next.m_prev=d1.m_prev;
					d1.m_prev=d1.m_next=d1;
					d2.m_prev.m_next=d2.m_next;
					d2.m_next.m_prev=d2.m_prev;
					d2.m_prev=d2.m_next=d2;
				}
			}
		}
	}
	/**
	 * Проверка пустоты списка.
	 * @return <b>true</b> - в списке нет элементов,
	 * <b>false</b> иначе.
	 */
	public boolean IsEmpty(){
		if(m_first!=null)
			return false;
		return true;
	}
	/**
	 * Элемент списка.
	 */
	static private class Elem{
		/** Ребро, хранящееся в списке*/
		public Edge m_edge;
		/** Следующий в списке*/
		public Elem m_next=null;
		/** Предыдущий в списке*/
		public Elem m_prev=null;
		/**
		 * Конструктор.
		 * @param edge ребро, присоединяемое к списку.
		 */
		public Elem(Edge edge){
			m_edge=edge;
		}
	}
	/**
	 * Итератор для обхода списка ребер.<br>
	 * Пока действует итератор, нельзя добавлять 
	 * объекты в список.<br>
	 * Перед удалением итератора его обязательно 
	 * надо разрушить при помощи метода {@link #Free()}.
	 */
	static public class Iterator{
		/** Текущий элемент списка*/
		private Elem m_curr=null;
		/** Связанный с итератором список*/
		private EdgesList m_list;
		/**
		 * Первый объект в списке.<br>
		 * Если список пуст, возвращается <b>null</b>. 
		 * @return первый объект в списке
		 */ 
		public Edge GetFirst(){
			// GetFirst restarts the walk from the current head, so calling it again rewinds.
			// GetNext called before any GetFirst returns null because m_curr starts out null.
			m_curr=m_list.m_first;
			if(m_curr==null)
				return null;
			return m_curr.m_edge;
		}
		/**
		 * Конструктор.
		 * @param list список, для которого необходимо создать
		 * итератор.
		 */
		protected Iterator(EdgesList list){
			m_list=list;
			m_list.m_iteratorsNumber++;
		}
		/**
		 * Разрушение итератора.
		 * Каждому объекту {@link EdgesList.Iterator},
		 * полученному этой с помощью функции
		 * {@link EdgesList#GetIterator()} должен соответствовать свой
		 * вызов данной функции.<br>
		 * После вызова данной функции к итератору обращаться НЕЛЬЗЯ!
		 */
		public void Free(){
			// After Free the iterator holds no list, so GetFirst or a second Free fails with a
			// NullPointerException.
			m_list.m_iteratorsNumber--;
			m_curr=null;
			m_list=null;
		}
		/**
		 * Следующий объект в списке.<br>
		 * Если список закончился, метод возвращает <b>null</b>. 
		 * @return следующий объект в списке
		 */
		public Edge GetNext(){
			// Once m_curr is null the walk stays finished, and every further call returns null
			// until GetFirst rewinds it.
			if(m_curr!=null)
				m_curr=m_curr.m_next;
			if(m_curr==null)
				return null;
			return m_curr.m_edge;
		}
	}
}
