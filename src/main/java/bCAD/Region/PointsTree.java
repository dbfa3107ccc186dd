/*
 * Stores intersection points so that a new point within epsilon of an existing one is answered
 * with that existing point instead of being stored. Points are grouped into square boxes of side
 * ten epsilon, indexed by the rounded quotient of each coordinate by that side. The boxes live in
 * the inherited AVL tree ordered by (m_nx, m_ny), and each box holds a singly linked list of
 * points. Find checks the point's own box and the three neighbours nearest to it, and Add calls
 * Find before placing a point. A counter of open iterators makes Add fail while any
 * PointsTree.Iterator is not yet freed.
 */
package bCAD.Region;

import bCAD.Containers.AVLTree;

/**
 * Дерево точек пересечения.<br>
 * Позволяет по возможности найти для заданной точки на 
 * плоскости находящуюся в {@link #m_epsilon}-окрестности 
 * 	этой точки точку пересечения. При этом очень желательно, 
 * чтобы расстояние между двумя соседними точками перечения 
 * по каждой из осей плоскости было не меньше {@link #m_epsilon}, 
 * иначе возможно существование двух точек 
 * пересечения на единице плоскости. <br>
 * Для ускорения поиска точки группируются в боксы
 * со стороной 10 {@link #m_epsilon}.<br> 
 * Дополнительно обеспечивается возможность перебора точек 
 * при помощи итератора {@link PointsTree.Iterator}.  
 * Пока действует хоть один итератор, 
 * в дерево нельзя добавлять
 * точки.   
 */
class PointsTree extends AVLTree{
	private static class BoxElem{
		// Точка в боксе
		public IntersectionPoint m_point; 
		// Следующая в списке боксов
		public BoxElem m_next;
		/**
		 * Конструктор.
		 * @param point точка пересечения, добавляемая в бокс.
		 * @param next следующий в списке боксами.
		 */
		public BoxElem(IntersectionPoint point,BoxElem next){
			m_point=point;
			m_next=next;
		}
	}
	/**
	 * Бокс точек пересечения.
	 * Точки пересечения, попавшие сюда имеют:<br>
	 * round(x/{@link PointsTree#m_boxSide})=={@link #m_nx}, 
	 * round(y/{@link PointsTree#m_boxSide})=={@link #m_ny}. 
	 * В дереве {@link PointsTree} храняться один или 
	 * больше объект бокс. Каждый бокс однозначно определяется 
	 * полями {@link #m_nx} и {@link #m_ny}. Таким образом, нальчие 
	 * в дереве двух боксов с одинаковыми значениями полей 
	 * недопустимо.
	 */
	static private class Box implements bCAD.Containers.Comparable{
		/** Номер бокса по x*/
		public long m_nx;
		/** Номер бокса по y*/
		public long m_ny;
		/**-- список точек пересечения, 
		 * находящихся в боксе.*/
		public BoxElem m_first;
		/**
		 * Конструктор.
		 * Создает бокс с одной точкой пересечения.
		 * @param point точка пересечения, добавляемая к боксу.
		 * @param nx Номер бокса по x
		 * @param ny Номер бокса по y
		 */
		public Box(IntersectionPoint point,long nx,long ny){
			// Boxes inserted by Add start with the point that caused their creation. The probe
			// boxes made by Find hold a null point but serve only as search keys.
			m_nx=nx;
			m_ny=ny;
			m_first=new BoxElem(point,null);
		}
		/**
		 * Добавить точку пересечения к боксу. <br>
		 * Точка добавляется в начало списка точек.
		 * @param point точка пересечения, добавляемая к боксу.
		 */
		public void Add(IntersectionPoint point){
			m_first=new BoxElem(point,m_first);
		}
		/**
		 * Сравнение двух боксов.
		 * Сравнение ведется сперва по {@link #m_nx},
		 * потом - по {@link #m_ny}
		 * @param o сравнируемый объект(должен быть {@link PointsTree.Box}
		 * @return результат сравнения (1 - больше, 0 - равны,
		 * -1 - меньше)
		 */
		public int Compare(Object o){
			Box box=(Box)o;
			// Ordering is lexicographic on (m_nx, m_ny), so boxes with equal indices compare as 0
			// and the tree finds the existing box for a cell. For example, (2, 5) sorts after (2,
			// 4) and before (3, -1).
			if(m_nx<box.m_nx)
				return -1;
			if(m_nx>box.m_nx)
				return 1;
			if(m_ny<box.m_ny)
				return -1;
			if(m_ny>box.m_ny)
				return 1;
			return 0;
		}
		/**
		 * Инициализация бокса.
		 * @param nx Номер бокса по x
		 * @param ny Номер бокса по y
		 * @return инициализируемый бокс.
		 */
		public Box Init(long nx,long ny){
			// Init lets Find reuse one probe box for four lookups by rewriting its indices. It
			// returns the box itself so the call can be passed straight to FindInBox.
			m_nx=nx;
			m_ny=ny;
			return this;
		}
		/**
		 * Ищет в списке точек пересечения бокса точку, 
		 * отстоящую от заданной менее чем на{@link PointsTree#m_epsilon}.<br>
		 * Из всех таких точек возвращает ближайшую к заданной, 
		 * если она ближе, чем min. 
		 * @param point искомая точка перечения.
		 * @param min текущий кандидат на возвращение.
		 * @return искомая точка, либо точка min.
		 */
		public IntersectionPoint Find(IntersectionPoint point,IntersectionPoint min){
			// The starting bound is the distance to the current candidate, so a point in this box
			// replaces the candidate only if it is strictly closer, and a null candidate gives an
			// unlimited bound. Points at a distance of epsilon or more are never accepted.
			double d=min==null?Double.MAX_VALUE:point.m_v.Distance(min.m_v);
			for(BoxElem e=m_first;e!=null;e=e.m_next){
				double dd=point.m_v.Distance(e.m_point.m_v);
				if(dd<m_epsilon && dd<d){
					d=dd;
					min=e.m_point;
				}
			}
			return min;
		}
	}
	/** Размер бокса*/
	static private double m_boxSide;
	/** Число элементов в дереве*/
	private int m_itemsNumber=0;
	/** Число итераторов для дерева*/
	int m_iteratorsNumber=0;
	/** Эпсилон, для которого построено дерево*/
	static double m_epsilon;
	/**
	 * Получить количество элементов в дереве.<br>
	 * Элементы - это точки пересечения, добавленные в дерево.
	 * @return Количество элементов в дереве.
	 */
	public int GetItemsNumber(){
		return m_itemsNumber;
	}
	/**
	 * Поиск в заданом боксе точки пересечения, 
	 * отстоящей от заданной менее чем на {@link #m_epsilon}.<br>
	 * @param point искомая точка перечения.
	 * @param box заданный бокс
	 * @param min минимальная точка пересечения 
	 * (ближайшая к point или одна из ближайших).
	 * @return найденная точка перечения или точка min, 
	 * отстоящая от точки <b>point</b> не более, чем
	 * предыдущие (ранее найденные) точки пересечения.
	 */
	private IntersectionPoint FindInBox(IntersectionPoint point,Box box,IntersectionPoint min){
		// The probe carries only indices. The Box returned by the tree's Find is searched instead,
		// and a null result leaves the candidate unchanged.
		box=(Box)super.Find(box);
		if(box==null)
			return min;
		return box.Find(point,min);
	}
	/**
	 * Конструктор.
	 * Создает пустое дерево для хранения точек 
	 * пересечения, верных для заданного эпсилон.
	 * @param eps эпсилон, для которого создается дерево.
	 */
	public PointsTree(double eps){
		super();
		// Both values are static, so they are shared by every PointsTree, and each construction
		// overwrites them.
		m_boxSide=10.*eps;
		m_epsilon=eps;
	}
	/**
	 * Присоединить точку к дереву.<br>
	 * Присоединяет к дереву заданную точку либо точку из дерева
	 * {@link #m_epsilon}-окрестности этой точки пересечения 
	 * (ближайшая к ней или нет).<br>
	 * Если найдена точку пересечения, очень близкая к добавляемой, 
	 * то возвращается именно она.<br> 
	 * Если под точку {@link #m_epsilon}-окрестности добавленной 
	 * точки не поперло и точка добавляется к дереву, это сделано 
	 * в предположении, что заданная точка не имеет {@link #m_epsilon}-окрестностей в 
	 * дереве. В противном случае возможно существрвание 
	 * двух точек пересечения на единице плоскости.<br>
	 * Если в добавляемом дереве уже действует хоть 
	 * один итератор (вернулданный методом {@link #GetIterator()}, 
	 * метод даетпрограммную 
	 * ошибку.
	 * @param point точка, присоединяемая к дереву.
	 * @return найденная или добавленная точка. 
	 */
	public IntersectionPoint Add(IntersectionPoint point){
		if(m_iteratorsNumber!=0)
			throw new Error();
		// Ищем нужную точку. Если нашли - возвращаем
		IntersectionPoint found=Find(point);
		// A nearby existing point is returned in place of the argument, and the argument is then
		// not stored, so callers must use the returned object.
		if(found!=null)
			return found;
		// Прявязываем точку к боксу
		long nx=Math.round(point.m_v.m_x/m_boxSide);
		// With eps 0.1 the side is 1.0, so a point at (2.3, -0.6) goes to box (2, -1).
		long ny=Math.round(point.m_v.m_y/m_boxSide);
		Box box=new Box(point,nx,ny);
		// The new Box doubles as the search key. If the cell already exists, the point joins that
		// box's list and this Box is dropped; otherwise this Box is inserted holding the point.
		Box b=(Box)super.Find(box);
		if(b!=null)
			b.Add(point);
		else
			super.Add(box);
		m_itemsNumber++;
		return point;
	}
	/**
	 * Получение итератора для дерева. 
	 * @return Итератор для дерева. 
	 */
	public PointsTree.Iterator GetIterator(){
		return new Iterator(this);
	}
	/**
	 * Ищет в дереве точку, отстоящую от заданной менее чем на {@link #m_epsilon}.
	 * Из всех таких точек в основном и соседних боксах 
	 * возвращает ближайшую к заданной. 
	 * @param point искомая точка перечения
	 * @return ближайшая к заданной точка перечения или 
	 * <b>null</b>, если такой точки нет.
	 */
	public IntersectionPoint Find(IntersectionPoint point){
		// определяем бокс, в котором лежит искомая точка
		long nx=Math.round(point.m_v.m_x/m_boxSide);
		long ny=Math.round(point.m_v.m_y/m_boxSide);
		// определяем два бокса, с которыми 
		// граничит основной
		long x2=nx+(m_boxSide*nx>point.m_v.m_x?-1:1);
		// A box is ten epsilon wide, so an epsilon neighbourhood can cross at most the one box
		// edge nearer the point on each axis, and three neighbours are enough. Comparing with the
		// box centre picks that side. For example, side 1.0 and x 2.3 give nx 2, and since the
		// centre 2.0 is not above 2.3, x2 becomes 3.
		long y2=ny+(m_boxSide*ny>point.m_v.m_y?-1:1);
		/**
		 * Ищем нужную точку
		 */
		// Ищем точку в основном боксе
		Box box=new Box(null,0,0);
		// Each FindInBox call receives the best point found so far, so the final result is the
		// closest point within epsilon over all four boxes.
		IntersectionPoint min=FindInBox(point,box.Init(nx,ny),null);
		// Ищем точку в соседнем по y боксе
		min=FindInBox(point,box.Init(nx,y2),min);
		// Ищем точку в соседнем по x боксе
		min=FindInBox(point,box.Init(x2,ny),min);
		// Ищем точку в соседнем по диагонали боксе
		min=FindInBox(point,box.Init(x2,y2),min);
		return min;
	}
	/**
	 * Итератор для обхода точек дерева.<br>
	 * Пока действует итератор, нельзя добавлять 
	 * точки в дерево.<br>
	 * Перед удалением итератора его обязательно 
	 * надо разрушить при помощи метода {@link #Free()}.
	 */
	static public class Iterator{
		AVLTree.Iterator m_iter;
		PointsTree m_tree;
		// Текущий бокс
		Box m_currBox=null;
		// Текущий элемент в боксе
		BoxElem m_currPoint=null;
		/**
		 * Первый объект в дереве.<br>
		 * Если дерево пусто, возвращается <b>null</b>. 
		 * @return первый объект в дереве
		 */ 
		public IntersectionPoint GetFirst(){
			// Первый бокс
			m_currBox=(Box)m_iter.GetFirst();
			// Boxes without points are skipped, so the first point of the first non-empty box is
			// returned, and an empty tree gives null.
			while(m_currBox!=null){
				// Первая точка
				m_currPoint=m_currBox.m_first;
				if(m_currPoint!=null)
					return m_currPoint.m_point;
				// Новый бокс дял точки
				m_currBox=(Box)m_iter.GetNext();
			}
			return null;
		}
		/**
		 * Конструктор.
		 * @param t дерево, для которого необходимо создать
		 * итератор.
		 */
		protected Iterator(PointsTree t){
			// The inner AVLTree iterator is created on this tree, and the counter increment blocks
			// PointsTree.Add until Free is called.
			m_iter=((AVLTree)t).new Iterator();
			m_tree=t;
			m_tree.m_iteratorsNumber++;
		}
		/**
		 * Разрушение итератора.
		 * Каждому объекту {@link PointsTree.Iterator},
		 * полученному этой с помощью функции
		 * {@link PointsTree#GetIterator()} должен соответствовать свой
		 * вызов данной функции.<br>
		 * После вызова данной функции к итератору обращаться НЕЛЬЗЯ!
		 */
		public void Free(){
			m_tree.m_iteratorsNumber--;
			m_iter.Free();
			m_iter=null;
			m_tree=null;
		}
		/**
		 * Следующий объект в дереве.<br>
		 * Если объекты закончились, метод возвращает <b>null</b>. 
		 * @return следующий объект в дереве
		 */
		public IntersectionPoint GetNext(){
			// Если список закончился, возвращаем null
			if(m_currPoint==null)
				return null;
			// Пытаемся получить следующую точку пересечения 
			// из бокса, в котором находимся
			m_currPoint=m_currPoint.m_next;
			// Points in the current box are used up first, and only then does the tree iterator
			// advance to the next box. GetNext before GetFirst, or after the end, returns null
			// because m_currPoint is null.
			if(m_currPoint!=null)
				return m_currPoint.m_point;
			// Пытаемся получить первую точку пересечения
			// в боксе дерева
			m_currBox=(Box)m_iter.GetNext();
			while(m_currBox!=null){
				// Первая точка в боксе
				m_currPoint=m_currBox.m_first;
				if(m_currPoint!=null)
					return m_currPoint.m_point;
				// Новый бокс дял точки
				m_currBox=(Box)m_iter.GetNext();
			}
			return null;
		}
	}
}
