/*
 * Holds a triangulated solid as a flat xyz coordinate array plus an array of vertex-index
 * triplets, and computes its volume, centre of mass and moment of inertia. Each triangle forms a
 * tetrahedron with the origin, and these signed pieces are summed. Winding signs cancel inside
 * each total, which is then made positive and negated for a pocket. AxisToZ builds the rotation
 * that MomentInertiaOfSolid needs to measure about any axis through the origin, and
 * MoveCoordinateSystem shifts the origin first so that axis can pass through another point.
 */
package bCAD.SolidLib;

/**
* Class Object3D. Presents a 3D model of geometrical solid.
*/
public class Object3D
{
  /**
   * The constructor stores the caller's array without copying, so MoveCoordinateSystem also
   * changes that array.
   */
  public double [] m_verts;
  public int [] m_faces;  
  /**
   * Only SolidProperties.pocket changes results: it makes volume and moment negative, and any
   * other value leaves them positive.
   */
  private byte m_solidProperty;
  /**
   * Stays -1 unless the four-argument constructor supplies an id.
   */
  private int m_bCADid = -1;
/**
* Organisation of arrays.
* m_verts array.
* contains points of vertexes. Each vertex described
* by three elements of array m_verts. Element 3*i contains x coordinate,
* 3*i+1 contains y coordinate, 3*i+2 contains z coordinate, where i is vertex
* index.
*
* m_faces array.
* m_faces contains indexes of vertexes (referred to array m_verts) describing
* facet as triplets (i,j,k) triangle facets. Each three elements describes one
* facet. 3*i element contains index of first vertex, 3*i+1 contains index of
* second vertex, 3*i+2 contains index of last vertex, where i is facet index
* of the vertex. 
*
*/

/**
* The method returns moment of inertia of pyramid, triangula base of wich
* have vertexes described by coordinates v0, v1, v2, where
* v0=(vector[0], vector[1], vector[2]);
* v1=(vector[3], vector[4], vector[5]);
* v2=(vector[6], vector[7], vector[8]);
* and top located in origin.
* If transform matrix [passed in matrixTransform] is set, moment of inertia
* computed in rotated coordinate system.
* @param vector - array with three vectors-vertexes of triangula base of
*                 pyramid
* @param saveTransform - array to hold transformed vectors v0, v1, v2 (may be passed
*                 in this function for optimisation purpose)
* @param matrixTransform - matrix of coordinates transform
* @return computed moment of inertia
*/
  private double MomentInertiaOfPyramid(double [] vector, double  [] saveTransform, double [][] matrixTransform)
  {
    double tmp;
    double moment = 0;
  
    // Each vertex is multiplied as M·v into saveTransform in the same triplet layout; both arrays
    // need nine elements, and the matrix is always applied, so pass an identity matrix to keep
    // coordinates.
    for (int i=0; i < 3; i++)
    {
      for(int j=0; j < 3; j++)
      {
        saveTransform[3*i+j] = 0;
        for (int k=0; k < 3; k++)
        {
          saveTransform[3*i+j] += matrixTransform[j][k]*vector[3*i+k];
        }
      }
    }
    // moment = V/10*r2, where V = -det/6 is the volume of the pyramid
    // and r2 is the sum of squares and pairwise products of the
    // transformed x and y coordinates
    tmp = saveTransform[0]*saveTransform[4]*saveTransform[8]
          +saveTransform[1]*saveTransform[5]*saveTransform[6]
          +saveTransform[2]*saveTransform[3]*saveTransform[7]
          -saveTransform[0]*saveTransform[5]*saveTransform[7]
          -saveTransform[1]*saveTransform[3]*saveTransform[8]
          -saveTransform[2]*saveTransform[4]*saveTransform[6];
    tmp = -tmp/60;

    double r2 = saveTransform[0]*saveTransform[0]+saveTransform[3]*saveTransform[3]+saveTransform[6]*saveTransform[6];
    r2 = r2+(saveTransform[1]*saveTransform[1]+saveTransform[4]*saveTransform[4]+saveTransform[7]*saveTransform[7]);
    r2 = r2+(saveTransform[0]*saveTransform[3]+saveTransform[0]*saveTransform[6]+saveTransform[3]*saveTransform[6]);
    r2 = r2+(saveTransform[1]*saveTransform[4]+saveTransform[1]*saveTransform[7]+saveTransform[4]*saveTransform[7]);
    // Example with an identity matrix and vertices (1,0,0),(0,1,0),(0,0,1): det is 1 so tmp is
    // -1/60, r2 is 2, and the result is -1/30, the magnitude of that tetrahedron's moment about Z;
    // swapping two vertices flips the sign.
    moment = tmp*r2;

    return moment;
  }


/**
* Moves coord system, so as point with coordinates "offset"
* moves to origin of coords
* @param offset - array with coordinates
*/
  public void MoveCoordinateSystem(double [] offset)
  {
    int i;
    // Every vertex is shifted in place by the same offset, which needs three elements; passing the
    // point filled by VolumeAndCenterOfMass puts the centre of mass at the origin.
    for(i=0; i < m_verts.length/3; i++)
    {
      m_verts[3*i] -= offset[0];
      m_verts[3*i+1] -= offset[1];
      m_verts[3*i+2] -= offset[2];
    }
  }
/**
* Creates instance of Object3D. Geometrical model in form triangula net.
* @param p - array with vertexes. Each corner defined as triple x,y,z. 
* @param facets - array contain information about triangula facets.
* @param inputProperty - solid property
*/
  public Object3D(double [] p, int [] facets, byte inputProperty)
  {
    m_faces = facets;
    m_verts = p;
    m_solidProperty = inputProperty;
  }

/**
* Creates instance of Object3D. Geometrical model in form triangula net. Uniq
* identificator associated with object.
* @param p - array with vertexes. Each corner defined as triple x,y,z. 
* @param facets - array contain information about triangula facets.
* @param inputProperty - solid property
* @param id - identificator
*/
  public Object3D(double [] p, int [] facets, byte inputProperty, int id)
  {
    m_faces = facets;
    m_verts = p;
    m_solidProperty = inputProperty;
    m_bCADid = id;
  }

/**
* Static method builds 2 transformation matrixes which
* transform input vector into OZ axis and back.
* @param vector - array with coordinates of three-dimensional vector 
* @return - returns two transform matrixes m[0][i][j] and m[1][i][j]
*/
 public static double [][][] AxisToZ( double [] vector )
 {
   int i;
   double s1,s2,c1,c2,s11,c11;
   double tmpp, denom;
   // Only x and y are summed, so denom is the distance from the Z axis and tmpp the full length;
   // c1, s1 are the cosine and sine of the angle from +Z.
   for (i=0,denom=0; i < 2; i++)
   {
     denom += vector[i]*vector[i];
   }
   denom = Math.sqrt(denom);
   tmpp = Math.sqrt(denom*denom + vector[2]*vector[2]);
   c1 = vector[2]/tmpp;
   s1 = denom/tmpp;
   // A vector on the Z axis has no XY direction, so cosine 1 and sine 0 are used; a zero vector
   // still yields NaN because tmpp is 0.
   if (denom == 0)
   {
     c11 = 1;
     s11 = 0;
   }
   else
   {
     c11 = vector[0]/denom;
     s11 = vector[1]/denom;
   }
   c2 = c11; s2 = s11;
   double [][][] tr = new double[2][3][3];
   double [][] D1 = tr[0];
   double [][] D2 = tr[1];
   // D1 sends the vector onto +Z: for (3,0,4), c1=0.8, s1=0.6, c2=1, s2=0, row 0 gives
   // 0.8*3-0.6*4=0 and row 2 gives 0.6*3+0.8*4=5, its length.
   D1[0][0] = c2*c1;  D1[0][1] = s2*c1;  D1[0][2] = -s1;
   D1[1][0] = -s2;    D1[1][1] = c2;      D1[1][2] = 0;
   D1[2][0] = c2*s1;  D1[2][1] = s2*s1;  D1[2][2] = c1;
   // D2 is the transpose of D1 and so its inverse, mapping +Z back onto the vector's direction.
   D2[0][0] = c2*c1;  D2[0][1] = -s2;     D2[0][2] = c2*s1;
   D2[1][0] = c1*s2;  D2[1][1] = c2;      D2[1][2] = s2*s1;
   D2[2][0] = -s1;    D2[2][1] = 0;       D2[2][2] = c1;
   return tr;
 }



  /**
   * Gives the moment about the Z axis of the frame set by inTransform; passing AxisToZ(axis)[0]
   * measures about that axis through the origin. An empty face array gives 0, and its length must
   * be a multiple of three.
   */
  public double MomentInertiaOfSolid(double [][] inTransform)
  {
    double moment = 0;
    double [] facet = new double[9];
    double [] V0 = new double[9];
    int i;
    int [] refFacets = m_faces;
    double [] refVerts = m_verts;

    for(i=0; i < refFacets.length; i += 3)
    {
      facet[0] = refVerts[3*refFacets[i]];
      facet[1] = refVerts[3*refFacets[i]+1];
      facet[2] = refVerts[3*refFacets[i]+2];
      facet[3] = refVerts[3*refFacets[i+1]];
      facet[4] = refVerts[3*refFacets[i+1]+1];
      facet[5] = refVerts[3*refFacets[i+1]+2];
      facet[6] = refVerts[3*refFacets[i+2]];
      facet[7] = refVerts[3*refFacets[i+2]+1];
      facet[8] = refVerts[3*refFacets[i+2]+2];
      moment += MomentInertiaOfPyramid(facet,V0,inTransform);
    }
    // The abs makes the result the same for either consistent winding of the faces.
    moment = Math.abs(moment);
    if (m_solidProperty == SolidProperties.pocket)
    {
      moment = -moment;
    }
    return moment;
  }

    public int GetID()
    {
       return m_bCADid;
    }

    public byte GetProperty()
    {
       return m_solidProperty;
    }


/**
* Computes volume of geometrical model described by this instance of Object3D.
* If solid is the pocket the volume computed as negative number.
* @param centerOfMass- point for result of center of mass. Will not compute if
* referenced as null.
* @return volume of model.
*/
    public double VolumeAndCenterOfMass(double [] centerOfMass)
    {
      int refFacets[] = m_faces;
      double refVerts[] = m_verts;
      int i=0, i0,i1,i2;
      double x=0, y=0,z=0, volume=0, sumx=0,sumy=0,sumz=0;

      for(i=0; i < refFacets.length; i+=3)
      {
        i0 = refFacets[i]; i1 = refFacets[i+1]; i2 = refFacets[i+2];
        // x is the signed volume det/6 of the tetrahedron (origin, v0, v1, v2); its centroid is
        // the mean of all four corners, origin included, hence the three-vertex sums are divided
        // by 4.
        x = (refVerts[3*i0]*refVerts[3*i1+1]*refVerts[3*i2+2]
            +refVerts[3*i1]*refVerts[3*i2+1]*refVerts[3*i0+2]   
            +refVerts[3*i2]*refVerts[3*i0+1]*refVerts[3*i1+2]
            -refVerts[3*i0]*refVerts[3*i2+1]*refVerts[3*i1+2]
            -refVerts[3*i1]*refVerts[3*i0+1]*refVerts[3*i2+2]
            -refVerts[3*i2]*refVerts[3*i1+1]*refVerts[3*i0+2])/6;
        sumx += x*(refVerts[3*i0]+refVerts[3*i1]+refVerts[3*i2])/4;
        sumy += x*(refVerts[3*i0+1]+refVerts[3*i1+1]+refVerts[3*i2+1])/4;
        sumz += x*(refVerts[3*i0+2]+refVerts[3*i1+2]+refVerts[3*i2+2])/4;
        volume += x;
       }
       // Dividing before abs lets the sign cancel; a total volume of zero, as with no faces, makes
       // the centre NaN, and pocket negation leaves the centre unchanged.
       x = sumx/volume; y = sumy/volume; z = sumz/volume;
       volume = Math.abs(volume);
       if (m_solidProperty == SolidProperties.pocket)
       {
         volume = -volume;
       }
       if (centerOfMass != null)
       {
         centerOfMass[0] = x;
         centerOfMass[1] = y;
         centerOfMass[2] = z;
       }
    return volume;
   }
}
