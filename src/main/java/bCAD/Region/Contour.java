/*
 * A closed contour made of curves joined end to end in order. PointSite tells where a point lies:
 * on a curve within Geometry.m_epsilon is the boundary; otherwise the angles the curves turn
 * through, seen from the point, add up to a full turn inside and to nearly zero outside.
 * ShowContour and GetShape apply the transform to each curve before drawing or sampling it.
 */
package bCAD.Region;

import bCAD.Geometry.Curve;
import bCAD.Geometry.Geometry;
import bCAD.Geometry.ParametersList;
import bCAD.Geometry.Vector;

import unnamed.Tform;

/**
 * Замкнутый контур из кривых.
 */
public class Contour{
	/** Кривые контура в порядке обхода*/
	private Curve[] m_curves;
	/**
	 * Конструктор.
	 * @param curves кривые, идущие друг за другом и образующие замкнутый контур
	 */
	public Contour(Curve[] curves){
		m_curves=curves;
	}
	/**
	 * Проверяет расположение точки относительно контура.
	 * @param point точка
	 * @return {@link Region#m_inside}, {@link Region#m_outside} или {@link Region#m_boundary}
	 */
	public int PointSite(Vector point){
		double angle=0;
		for(Curve c:m_curves){
			ParametersList list=c.ParametersByPoint_XY(point);
			if(list!=null){
				ParametersList.Iterator i=list.GetIterator();
				for(double t=i.GetFirst();!Double.isNaN(t);t=i.GetNext())
					if(c.ContainsPoint(t,Geometry.m_epsilon)){
						i.Free();
						return Region.m_boundary;
					}
				i.Free();
			}
			angle+=c.SignedAngle(point);
		}
		if(Double.isNaN(angle))
			return Region.m_boundary;
		return Math.abs(angle)>Math.PI?Region.m_inside:Region.m_outside;
	}
	/**
	 * Показывает контур.
	 * @param parent вид, в котором показывать контур
	 * @param tform преобразование, применяемое к кривым
	 * @param pickable можно ли показанные объекты выбирать
	 */
	public void ShowContour(long parent,Tform tform,boolean pickable){
		for(Curve c:m_curves)
			c.Rotate(tform,false).bCADApply(parent);
	}
	/**
	 * Форма контура для штриховки: точки кривых тройками x, y, z,
	 * общая точка соседних кривых берется один раз.
	 * @param tform преобразование, применяемое к кривым
	 * @param pickable не используется
	 * @return массив координат
	 */
	public double[] GetShape(Tform tform,boolean pickable){
		double[] res=new double[0];
		for(Curve c:m_curves){
			double[] s=c.Rotate(tform,false).GetShape();
			int skip=res.length>=3&&new Vector(res[res.length-3],res[res.length-2],res[res.length-1])
				.IsNearlyEqual(new Vector(s[0],s[1],s[2]))?3:0;
			double[] r=new double[res.length+s.length-skip];
			System.arraycopy(res,0,r,0,res.length);
			System.arraycopy(s,skip,r,res.length,s.length-skip);
			res=r;
		}
		return res;
	}
}
