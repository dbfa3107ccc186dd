/*
 * Keeps an ascending singly linked list of distinct double parameters, where Add ignores a value
 * within Geometry.m_epsilon of one already stored. Reading goes through Iterator objects from
 * GetIterator. Each iterator raises m_iteratorsNumber when built and lowers it in Free, and Add
 * and Remove throw Error while that count is nonzero, so every iterator must be freed before the
 * list is changed. Queries on an empty list return a sentinel that callers test with Double.isNaN,
 * as Add(ParametersList) does.
 */
package bCAD.Geometry;

public class ParametersList {

	static private class Elem {
		public double m_par;
		public Elem m_next = null;

		public Elem( double par) {
			m_par = par;
		}
	}

	public double GetFirst() {
		if( m_first == null) {
			return Double.NaN;
		}else {
			return m_first.m_par;
		}
	}

	public static class Iterator {
		private ParametersList m_list;
		private Elem m_curr;

		/**
		 * Resets the cursor to the head, so a walk must start here; GetNext on a fresh iterator
		 * finds m_curr null and returns the sentinel.
		 */
		public double GetFirst() {
			m_curr = m_list.m_first;
			if( m_curr == null) {
				return Double.NaN;
			}
			return m_curr.m_par;
		}

		protected Iterator( ParametersList list) {
			m_list = list;
			m_list.m_iteratorsNumber++;
		}

		/**
		 * Must run once per iterator to release the list; a second call throws
		 * NullPointerException because m_list is already null.
		 */
		public void Free() {
			m_list.m_iteratorsNumber--;
			m_curr = null;
			m_list = null;
		}

		public double GetNext() {
			// Once past the tail m_curr stays null, so further calls keep returning the sentinel.
			if( m_curr != null) {
				m_curr = m_curr.m_next;
			}
			if( m_curr == null) {
				return Double.NaN;
			}
			return m_curr.m_par;
		}
	}

	int m_iteratorsNumber = 0;
	private int m_itemsNumber = 0;

	Elem m_first = null;

	public ParametersList() {}

	public ParametersList( double par) {
		m_first = new Elem( par);
		m_itemsNumber++;
	}

	public void Add( double par) {
		if( m_iteratorsNumber != 0) {
			throw new Error();
		}
		Elem newElem = new Elem( par);
		if( m_first == null || par < m_first.m_par && Math.abs( par - m_first.m_par) >= Geometry.m_epsilon) {
			newElem.m_next = m_first;
			m_first = newElem;
		} else if( Math.abs( par - m_first.m_par) < Geometry.m_epsilon) {
			return;
		} else {
			// Walks until the next node is larger, so withSmallerPar ends as the last node below
			// par; with 1 -> 3 and par 2 it stops at 1 and 2 is spliced in before 3.
			Elem withSmallerPar = m_first;
			while( withSmallerPar.m_next != null) {
				if( Math.abs( par - withSmallerPar.m_next.m_par) < Geometry.m_epsilon) {
					return;
				} else if( par < withSmallerPar.m_next.m_par) {
					break;// withSmallerPar - the largest in the smallers
				}
				withSmallerPar = withSmallerPar.m_next; 
			}
			newElem.m_next = withSmallerPar.m_next;
			withSmallerPar.m_next = newElem;
		}
		m_itemsNumber++;
	}

	public void Add( ParametersList list) {
		if( list == null || list.IsEmpty()) {
			return;
		}
		Iterator iterator = list.GetIterator();
		for( double par = iterator.GetFirst(); !Double.isNaN( par); par = iterator.GetNext()) {
			Add( par);
		}
		iterator.Free();
	}

	public void Remove( double par) {
		if( m_iteratorsNumber != 0) {
			throw new Error();
		}
		// Matches by exact ==, not by Add's epsilon test, so par must be the stored value, such as
		// one read through an iterator; an absent value leaves the list and the count unchanged.
		if( m_first.m_par == par) {
			m_first = m_first.m_next;
			m_itemsNumber--;
			return;
		}
		Elem withSmallerPar = m_first;
		while( withSmallerPar.m_next != null) {
			if( withSmallerPar.m_next.m_par == par) {
				withSmallerPar.m_next = withSmallerPar.m_next.m_next;
				m_itemsNumber--;
				return;
			}
			withSmallerPar = withSmallerPar.m_next; 
		}
	}

	public int ItemsNumber() {
		return m_itemsNumber;
	}

	public Iterator GetIterator() {
		return new Iterator( this);
	}

	public double GetLast() {
		if( m_first == null) {
			return Double.NaN;
		}else {
			Elem last = m_first;
			while( last.m_next != null) {
				last = last.m_next;
			}
			return last.m_par;
		}
	}

	public boolean IsEmpty() {
		if( m_first != null) {
			return false;
		}else {
			return true;
		}
	}


}
