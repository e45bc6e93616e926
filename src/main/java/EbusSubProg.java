/**
 * Eintrag eines laufenden (Unter-)Programms: main bei einem EbusMain (z.B. Psplit),
 * prog bei einem EbusProg (z.B. Ebusconfig).
 */
public class EbusSubProg
{
	public Ebus ebus;
	public String name;
	public EbusMain main = null;
	public EbusProg prog = null;
	public int menue_gestartet = 0;	// 1: Programm wurde aus dem Menue gestartet

	public EbusSubProg(Ebus ebus, String name, Object program)
	{
		this.ebus = ebus;
		this.name = name;
		if (program instanceof EbusMain) main = (EbusMain)program;
		else prog = (EbusProg)program;
	}
}
