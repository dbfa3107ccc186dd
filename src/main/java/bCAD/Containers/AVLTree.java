/*
 * Keeps a set of Comparable objects in an AVL-balanced binary search tree ordered by Compare, and
 * offers lookup and in-order iteration. A sentinel node m_head holds the real root in its right
 * link, so a rotation at the root relinks through the same parent code as a rotation anywhere
 * else. Add inserts an item, or returns the equal object already stored, and Find searches by the
 * same ordering. Each Iterator adds itself to a shared counter when built and must call Free,
 * because Add throws while any iterator is still live.
 */
package bCAD.Containers;

public class AVLTree
{
/*  implementation
        m_head.m_r points to the real root
*/
        static
    final int
        StackLength = 64;

    private
        static
    class Node
    {
            Node
        m_l, m_r;
            /**
             * Balance factor: -1 when the left subtree is one level taller, 1 when the right one
             * is, 0 when both are equal.
             */
            int
        m_b;
            Object
        m_obj;
        Node(){m_l = m_r = null;m_b = 0;m_obj = null;}
    };

            /**
             * Sentinel node: only its m_r link is used, and it holds the root, so an empty tree is
             * m_head.m_r == null.
             */
            Node
        m_head;
            private int
        m_itemsNumber;
            /**
             * Number of Iterator instances not yet freed; any nonzero value makes Add throw.
             */
            private int
        m_iteratorsNumber;

        public int GetItemsNumber(){return m_itemsNumber;}
/*
             Constructor
*/
        public AVLTree()
        {
            m_head = new Node();
            m_itemsNumber = 0;
            m_iteratorsNumber = 0;
        }

/*
        inline scheme of balancing
*/
        public Object Add(Comparable a_obj)
        {
                Node
            s, p, q, r, t;

            /* the tree cannot be changed while it is iterated */
            if(m_iteratorsNumber != 0)
                throw new Error();

            // The count is raised up front and lowered again when an equal item is found, so a
            // duplicate leaves it unchanged.
            m_itemsNumber++;
            // s tracks the deepest node on the search path with nonzero balance, the only place a
            // rotation can be needed, and r tracks its parent. They start at the root and the
            // sentinel, so an all-level path rebalances at the root.
            r=m_head;s=p=q=m_head.m_r;
/*
            tree can be empty
*/
            if(p == null)
                return (m_head.m_r = new Node()).m_obj = a_obj;
                boolean
            op;
            for(;;)
            {
                int cmp = a_obj.Compare(p.m_obj);
                if(cmp == 0)
                {
                /* so, it is already in */
                    m_itemsNumber--;
                    return p.m_obj;
                }
                // op records the side taken at the last node, which decides below where the new
                // leaf hangs.
                op = cmp < 0;
                q = op ? p.m_l : p.m_r; // who is the descendant
                if(q != null)
                {
                    // A level node below s only grows one level taller and never needs rotating,
                    // so only nonzero nodes move s.
                    if(q.m_b != 0)
                    {
                        r = p;
                        s = q;
                    }
                    p = q;
                    /* going down */
                } else
/*
                    so, descendant is null here
*/
                    break;
            }
                Node
            result = op ? (p.m_l = new Node()) : (p.m_r = new Node());
        result.m_obj = a_obj;
        result.m_l = result.m_r = null;
        result.m_b = 0;
        // q is recomputed from s, because the search loop reused it for the step below the leaf.
        q = a_obj.Compare(s.m_obj) < 0 ? s.m_l : s.m_r;
/*
                q points to the child of s on the path to the new item,
                s - to the last unbalanced ancestor, r - to its parent, used to link
*/
            for(p=q;p!=result;)
            {
                // Every node strictly between s and the new leaf was level, so each now leans
                // toward the side the new item went: -1 for left, 1 for right.
                int cmp = a_obj.Compare(p.m_obj);
                if(cmp < 0)
                {
                    p.m_b = -1;
                    p = p.m_l;
                } else if(cmp > 0)
                {
                    p.m_b =  1;
                    p = p.m_r;
                } else
                    if(p != result)
                        throw new Error();
            }
/*
                correct balance of s and rotate if needed
*/
                Node
            root;
            // Example, inserting 1, 2, 3 in order: after 2, root 1 has balance 1 and becomes s.
            // Node 3 then goes right while s.m_b is already 1 and q (node 2) is 1, so the single
            // rotation in the else branch makes 2 the root with both balances 0.
            if(a_obj.Compare(s.m_obj) < 0)
            {
                if(s.m_b == 0)
                {
                    s.m_b = -1;
                    // s can only be level here when it is still the root, so nothing above it
                    // needs updating.
                    return a_obj;                      /* normal */
                }
                // The shorter side grew, so s becomes level and the subtree height is unchanged.
                if(s.m_b ==  1)
                {
                    s.m_b =  0;
                    return a_obj;                      /* normal */
                }
                if(s.m_b != -1)
                    throw new Error();
                // Left-left case: q becomes the subtree root and takes s as its right child.
                if(q.m_b == -1)
                {
                    /* single rotation */
                    q.m_b =  0;s.m_b =  0;
                    root = q;
                    s.m_l = q.m_r;
                    q.m_r = s;
                } else if(q.m_b == 1)
                {
                    /* double rotation */
                    t = q.m_r;
                    // Left-right case: q's right child t is lifted above both nodes, and t's two
                    // halves are shared out to q and s.
                    q.m_r = t.m_l;
                    t.m_l = q;
                    s.m_l = t.m_r;
                    t.m_r = s;

                    // t's old balance decides which node gets its shorter half. For example, t at
                    // -1 had the taller left part, which goes to q, so s ends one level short on
                    // the left and gets 1.
                    if(t.m_b == -1)
                    {
                        s.m_b =  1;
                        q.m_b =  0;
                    } else if(t.m_b == 0)
                    {
                        q.m_b =  0;
                        s.m_b =  0;
                    } else
                    {
                        s.m_b =  0;
                        q.m_b = -1;
                    }
                    t.m_b =  0;
                    root = t;
                } else
                    throw new Error();
            } else
            {
                if(s.m_b == 0)
                {
                    s.m_b =  1;
                    return a_obj;                      /* normal */
                }
                if(s.m_b == -1)
                {
                    s.m_b =  0;
                    return a_obj;                      /* normal */
                }
                if(s.m_b != 1)
                    throw new Error();
                // Mirror image of the left side: the right-right case uses one rotation, and the
                // right-left case lifts q's left child t.
                if(q.m_b ==  1)
                {
                    q.m_b =  0;s.m_b = 0;
                    root = q;
                    s.m_r = q.m_l;
                    q.m_l = s;
                } else if(q.m_b == -1)
                {
                    t = q.m_l;
                    q.m_l = t.m_r;
                    t.m_r = q;

                    s.m_r = t.m_l;
                    t.m_l = s;
                    if(t.m_b ==  1)
                    {
                        s.m_b = -1;
                        q.m_b =  0;
                    } else if(t.m_b == 0)
                    {
                        q.m_b =  0;s.m_b =  0;
                    } else
                    {
                        s.m_b =  0;q.m_b = 1;
                    }
                    t.m_b =  0;
                    root = t;
                } else
                    throw new Error();
            }
            // The new subtree root replaces s on whichever side of r it hung, including the
            // sentinel's m_r when s was the root.
            if(s == r.m_r)
            {
                r.m_r = root;
            } else
                r.m_l = root;
            // This path is reached only for a new item, so a_obj itself is returned. A caller can
            // tell an insertion from a duplicate by comparing the returned reference.
            return a_obj;
        }

        /**
         * Walks the tree in ascending order without recursion, keeping the ancestors still to
         * visit on an explicit stack. For the tree 2 with children 1 and 3, the calls return 1, 2,
         * 3 and then null.
         */
        public class Iterator
        {
                private Node
            head;
                private Node []
            stack;
                private Node
            curr;
                private int
            ind;
            /**
             * GetFirst restarts from the sentinel, so one iterator can walk the tree more than
             * once.
             */
            public Object GetFirst(){Rewind();return GetNext();}
            public Iterator()
            {
                head = m_head;
                stack = new Node[ StackLength ];
                Rewind();
                // Registering here blocks Add until Free is called.
                GetIterator();
            }
            public void Free()
            {
                // A second Free throws, so the counter drops at most once per iterator; after
                // Free, GetNext returns null.
                if(head == null)
                    throw new Error();
                stack = null;/* free stack */
                head = null;
                curr = null;

                FreeIterator();
            }

            /**
             * Starting at the sentinel makes the first GetNext descend through its m_r, the root,
             * as it would through any right subtree.
             */
            private void Rewind(){ curr = head;ind = 0;}

            public Object GetNext()
            {
                if(curr == null)
                    return null;
/*
    go to the leftmost node of the right subtree
*/
                for(curr = curr.m_r;curr != null;curr = curr.m_l)
                {
                    // Pushes curr and its chain of left children; the last node pushed is the
                    // smallest item not yet returned.
                    stack[ind++] = curr;
                }
/*
    pop the next node
*/
                if(ind != 0)
                    curr = stack[ --ind];
                // curr is still null here only when there was no right subtree and the stack was
                // empty, which ends the walk; later calls return null at once.
                if(curr == null)
                    return null;

                return curr.m_obj;
            }
        }

        void FreeIterator()
        {
            m_iteratorsNumber--;
        }
        void GetIterator()
        {
            m_iteratorsNumber++;
        }
/*
            Find item, null if it is absent
*/
        public Object Find(Comparable a_obj)
        {
                Node
            p;
            // Descends from the root and returns the stored object that compares equal, not a_obj
            // itself.
            p = m_head.m_r;
            while(p != null)
            {
                int
            cmp = a_obj.Compare(p.m_obj);
                if(cmp < 0)
                {
                    p = p.m_l; /* < 0 */
                } else if(cmp > 0)
                {
                    p = p.m_r;
                } else
                 return p.m_obj;
            }
            return null;
        }
};
