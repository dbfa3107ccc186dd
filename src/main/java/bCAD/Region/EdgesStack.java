/*
 * Holds edges in a singly linked last-in, first-out stack. Push puts a new element in front of the
 * old top, and Pop takes the top element's edge and then advances to the next element.
 */
package bCAD.Region;

/**
 * Стек ребер.<br>
 * Объекты в стек записываются с помощью метода {@link #Push(Edge)}.
 * Извлечение значения возможно при помощи метода {@link #Pop()}
 */
public class EdgesStack {
	/** Последний добавленный в стек элемент*/
	private Elem m_first=null;
	/**
	 * Конструктор.
	 */
	public EdgesStack(){
	}
	/**
	 * Возвращает последний добавленный в стек объект.<br>
	 * Если стек пуст, метод возвращает <b>null</b>.
	 * @return последний добавленный в стек объект
	 */
	public Edge Pop(){
		if(m_first==null)
			return null;
		Edge edge=m_first.m_edge;
		m_first=m_first.m_next;
		return edge;
	}
	/**
	 * Добавление объекта в стек.
	 * @param edge добавляемый в стек объект
	 */
	public void Push(Edge edge){
		// For example, Push(A) and Push(B) followed by two Pops return B and then A, and a third
		// Pop returns null.
		m_first=new Elem(edge,m_first);
	}
	/**
	 * Элемент стека.
	 */
	static private class Elem{
		/** Указатель в стеке*/
		public Edge m_edge;
		/** Следующий в стеке*/
		public Elem m_next;
		/**
		 * Конструктор.
		 * @param edge добавляемый в стек указатель
		 * @param next следующий в стеке элемент.
		 */
		public Elem(Edge edge,Elem next){
			m_edge=edge;
			m_next=next;
		}
	}
}
