/**
 * Eintrag eines laufenden (Unter-)Programms: main ist das EbusMain mit den Indexdateien (das
 * Programm selbst, z.B. Psplit, sonst ebus), prog ein EbusProg (z.B. Ebusconfig).
 */
public class EbusSubProg
{
	public Ebus ebus;
	public String name;
	public EbusMain main = null;
	public EbusProg prog = null;
	public int menue_gestartet = 0;	// 1: Programm wurde aus dem Menue gestartet

	/**
	 * A program that is not an EbusMain must be an EbusProg, else the cast throws; ebus then
	 * serves as main.
	 */
	public EbusSubProg(Ebus ebus, String name, Object program)
	{
		this.ebus = ebus;
		this.name = name;
		if (program instanceof EbusMain) main = (EbusMain)program;
		else
		{
			prog = (EbusProg)program;
			main = (EbusMain)ebus;
		}
	}
}
