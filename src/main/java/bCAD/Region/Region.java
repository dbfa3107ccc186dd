/*
 * Models an area bounded by one outer contour and any number of inner contours that act as holes.
 * AddContour assigns each contour to the outer slot or the inner list according to where a given
 * sample point lies relative to it. PointSite combines the contours' own PointSite results into
 * inside, outside or boundary for the whole area. ShowContours and CreateHatch draw or hatch the
 * outer contour and then each inner one, and both read the outer contour without a null check, so
 * IsValid must hold first.
 */
package bCAD.Region;

import bCAD.Geometry.Vector;

import unnamed.Tform;
import unnamed.bCAD_2;

/**
 * Регион. <br>
 * Является зоной вложенных друг в друга контуров.
 */
public class Region{
	// Значения, возвращаемые функцией PointSite
	/** Точка внутри*/
	public final static int m_inside=1;
	/** Точка снаружи*/
	public final static int m_outside=-1;
	/** Точка на границе*/
	public final static int m_boundary=0;
	// Односвязный список для внутренных контуров
	private static class Elem{
		Contour m_contour;
		Elem m_next;
		public Elem(Contour c,Elem next){
			m_contour=c;
			m_next=next;
		}
	}
	// Односвязный список внутренных контуров
	private Elem m_innerContours=null;
	// Внешний контур зоны
	private Contour m_outerContour=null;
	/**
	 * Конструктор.
	 */
	public Region(){
	}
	/**
	 * Добавляет контур к зоне.<br> 
	 * При добавлении проверяется, 
	 * является ли он внешним или внутренним для зоны. 
	 * При этом требуется внутренняя точка внешнего контура. Также
	 * требуется, чтобы был только 1 внешний контур, который 
	 * охватывает все внутренние. Внутренние контуры друг-друга
	 * не охватывают.<br>
	 * Ошибки пока никак не обрабатываюься.
	 * @param contour добавляемый контур.
	 * @param point внутренняя точка внешнего контура. 
	 */
	public void AddContour(Contour contour,Vector point){
		// The sample point must lie inside the outer contour and outside every hole. A contour
		// containing the point is therefore taken as the outer one, and a contour not containing
		// it as a hole.
		switch(contour.PointSite(point)){
		case m_inside:
			// A second contour that contains the point is rejected with an Error, and so is a
			// point on the contour's boundary, which falls through the switch.
			if(m_outerContour!=null)
				// Внешний контур уже задан
				throw new Error();
			m_outerContour=contour;
			return;
		case m_outside:
			// Holes are prepended, so they are later visited in reverse order of addition.
			m_innerContours=new Elem(contour,m_innerContours);
			return;
		}
		// Точка лежит на границе контура
		throw new Error();
	}
	/**
	 * Проверяет, задан ли внешний контур зоны.<br>
	 * @return <b>true</b> - внешний контур задан, 
	 * <b>false</b> - зона пустая.
	 */
	public boolean IsValid(){
		if(m_outerContour==null)
			return false;
		return true;
	}
	/**
	 * Проверяет расположение точки относительно
	 * зоны.<br>
	 * @param point точка, расположение которой 
	 * следует проверить
	 * @return категория расположения точки, одна из:
	 * {@link #m_inside}, 
	 * {@link #m_boundary}, 
	 * {@link #m_outside}.
	 */
	public int PointSite(Vector point){
		// Сперва проверяем, не лежит ли точка
		// вне внешнего контура или на нем
		if(m_outerContour!=null){
			// With no outer contour this check is skipped, so any point not inside or on a hole
			// counts as inside.
			switch(m_outerContour.PointSite(point)){
			case m_outside: 
				return m_outside;
			case m_boundary: 
				return m_boundary;
			}
		}
		// Перебираем внутренние контуры
		for(Elem e=m_innerContours;e!=null;e=e.m_next){
			int p=e.m_contour.PointSite(point);
			switch(p){
			// Если точка на границе внутреннего контура,
			// то на границе зоны
			case m_boundary: 
				return m_boundary;
			// Если точка внутри внутреннего контура,
			// то снаружи зоны
			case m_inside: 
				// The first hole that contains the point or has it on its boundary decides the
				// result; otherwise the loop moves on to the next hole.
				return m_outside;
			}	
		}
		// Если точка не лежит внутри внутренних
		// контуров, то она внутри зоны
		return m_inside;
	}
	/**
	 * Показать все контуры зоны.
	 * @param parent вид, в котором показывать контуры
	 * @param tform преобразования, применяемые к ребрам
	 * @param pickable можно ли показанные объекты выбирать
	 */
	public void ShowContours(long parent,Tform tform,boolean pickable){
		m_outerContour.ShowContour(parent,tform,pickable);
		
		for(Elem e=m_innerContours;e!=null;e=e.m_next)
			e.m_contour.ShowContour(parent,tform,pickable);
	}
	/** 
	 * Делает в заданном виде штриховку зоны.
	 * Внутренние контуры добавляются к штриховке как отверстия.
	 * @param view вид, на котором создается штриховка
	 * @param tform преобразования, применяемые к объекту
	 * @param pickable передается при построении формы контуров
	 * @param type тип штриховки.
	 */
	public void CreateHatch(long view,Tform tform,boolean pickable,String type){
		// Создаем штриховку по внешнему контуру
		int hatch=bCAD_2.createHatch(view,
			m_outerContour.GetShape(tform,pickable),type);
		// Неудачная попытка создания штриховки
		if(hatch==-1)
			return;
		// неудачная попытка сделать один из отверстий
		// совсем не проблема.
		for(Elem e=m_innerContours;e!=null;e=e.m_next)
			bCAD_2.createHatchHole(view,
				e.m_contour.GetShape(tform,pickable),hatch);
	}
}
