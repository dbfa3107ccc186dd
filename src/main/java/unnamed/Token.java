/*
 * Splits a wildcard mask into tokens and finds where each token can match in a target string.
 * GetToken reads one token at a mask position: a single '?', a run of '*' merged into one token,
 * or literal text up to the next wildcard, with END_OF_STRING past the end. FindToken returns the
 * position at or after pos where the token can match, or -1.
 */
package unnamed;

public class Token
{
	public static final int ANY_CHAR = 0;
	public static final int ANY_SUBSTRING = 1;
	public static final int SUBSTRING = 2;
	public static final int END_OF_STRING = 3;
	public static final int UNKNOWN_TOKEN = 4;
	
	private int m_type;
	private String m_str;
	
	public int FindToken(String str, int pos, boolean match_begin)
{
	if(str == null)
		throw new Error("FindToken: str == null");
	
	if(pos < 0)
		throw new Error("FindToken: pos out of bounds");
		
	if(pos >= str.length())
	{
		// Past the end of str, only a '*' still matches, as an empty run.
		if(GetType() == ANY_SUBSTRING)
			return pos;
		
		return -1;
	}
	
	int ret = -1;
	
	switch (GetType())
	{
		case ANY_CHAR:
		case ANY_SUBSTRING:
			ret = pos;
			break;
		
		case SUBSTRING:
			ret = str.indexOf(GetString(), pos);
			// With match_begin set, the literal must start exactly at pos; for example, bc in abc
			// searched from 0 is found at 1 and is rejected.
			if(match_begin)
			{
				if(ret != pos)
					ret = -1;
			}
			break;
	}

	return ret;
}

	public Token(int type, String str)
{
	m_type = type;
	m_str = str;
}

	public int GetType()
{
	return m_type;
}

	public static Token GetToken(String str, int pos)
{
	if(str == null)
		throw new Error("GetToken: str == null");
	
	if(pos < 0)
		throw new Error("GetToken: pos out of bounds");
		
	if(pos >= str.length())
	{
		return new Token(END_OF_STRING, "<EOF>");
	}

	Token token = null;
	
	switch (str.charAt(pos))
	{
	case '?':
		token = new Token(ANY_CHAR, "?");
		break;
	
	case '*':
		{
			int p = pos + 1;
			
			// Consecutive stars collapse, so the mask a**b yields one ANY_SUBSTRING token whose
			// text is **.
			while(p < str.length() &&
			      str.charAt(p) == '*')
			p++;
			 
			token = new Token(ANY_SUBSTRING, str.substring(pos, p));
		}
		
		break;
		
	default:
		{
			int p = pos + 1;
			
			while(p < str.length())
			{
				char c = str.charAt(p);
				
				if(c == '?' || c == '*')
					break;
				else
					p++;
			}
			
			token = new Token(SUBSTRING, str.substring(pos, p));
		}
		
		break;
	}

	return token;
}

	public String GetString()
{
	return m_str;
}

}
