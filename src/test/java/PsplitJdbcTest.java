/*
 * Runs Psplit with an empty work folder and drives its __odbc_* calls against an in-memory H2
 * database on connection handle 1. The test creates and fills a table, reads it with a direct
 * query, then runs a prepared query with one parameter. Finally it changes a price with autocommit
 * off, checking that rollback undoes the change and commit keeps it. preis re-reads the price over
 * the same handle, so each call replaces the open result set.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Job: das Programm arbeitet ueber die JDBC-Aufrufe (__odbc_*) mit einer Datenbank. Der Treiber ist
 * H2 (nur fuer die Tests im Klassenpfad), die Datenbank liegt im Speicher.
 */
public class PsplitJdbcTest {
    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void tabelleAnlegenAbfragenUndTransaktion() throws Exception {
        PsplitLauf lauf = PsplitLauf.leerStarten();
        EbusMain p = (EbusMain) lauf.ebus();

        // Handle 1 is used by every later __odbc_* call in this test.
        assertEquals(p.e_errortext, 0, p.__odbc_connect(1, 0, "jdbc:h2:mem:lager", "", "sa", "org.h2.Driver"));
        assertEquals(p.e_errortext, 0, p.__odbc_exec_direct(1, "CREATE TABLE ARTIKEL (NR INT PRIMARY KEY, NAME VARCHAR(30), PREIS DECIMAL(8,2))"));
        assertEquals(p.e_errortext, 0, p.__odbc_exec_direct(1, "INSERT INTO ARTIKEL VALUES (1, 'Schraube', 0.15), (2, 'Mutter', 0.08)"));

        assertEquals(0, p.__odbc_exec_direct(1, "SELECT NR, NAME, PREIS FROM ARTIKEL ORDER BY NR"));
        assertTrue(p.__odbc_col_names(1), p.__odbc_col_names(1).startsWith("NR|INTEGER|"));
        assertEquals(2, p.__odbc_get_number_rows(1));
        assertEquals(0, p.__odbc_fetch(1));
        assertEquals(1, p.__odbc_get_int(1, 1));
        assertEquals("Schraube", p.__odbc_get_string(1, 2));
        assertEquals(0.15, p.__odbc_get_num(1, 3), 0.0);
        assertEquals(0, p.__odbc_fetch(1));
        // Only two rows exist, so the third fetch returns -1 and sets ok1 to 1701.
        assertEquals(-1, p.__odbc_fetch(1));
        assertEquals(1701, p.ok1);

        assertEquals(0, p.__odbc_prepare(1, "SELECT NAME FROM ARTIKEL WHERE NR = ?"));
        // Binds "2" to placeholder 1, so the query returns only the row of Mutter.
        assertEquals(0, p.__odbc_setparam(1, "2", 1));
        assertEquals(0, p.__odbc_exec_prepared(1));
        assertEquals(0, p.__odbc_fetch(1));
        assertEquals("Mutter", p.__odbc_get_string(1, 1));

        // ohne Autocommit: zurueckgenommen bleibt der alte Preis, bestaetigt der neue
        assertEquals(0, p.__odbc_set_autocommit(1, 0));
        assertEquals(0, p.__odbc_prepare(1, "UPDATE ARTIKEL SET PREIS = 0.20 WHERE NR = ?"));
        assertEquals(0, p.__odbc_setparam(1, "1", 1));
        assertEquals(p.e_errortext, 0, p.__odbc_exec_prepared(1));
        assertEquals(0, p.__odbc_rollback(1));
        // preis runs its own SELECT on handle 1; a price of 0.15 here shows the rollback dropped
        // the prepared update.
        assertEquals(0.15, preis(p), 0.0);
        assertEquals(0, p.__odbc_exec_direct(1, "UPDATE ARTIKEL SET PREIS = 0.20 WHERE NR = 1"));
        assertEquals(0, p.__odbc_commit(1));
        // This rollback comes after the commit, so 0.20 must survive it.
        assertEquals(0, p.__odbc_rollback(1));
        assertEquals(0.20, preis(p), 0.0);

        assertEquals(0, p.__odbc_disconnect(1));
    }

    /**
     * Neither call's return code is checked; the result depends on the row with NR 1 existing.
     */
    private static double preis(EbusMain p) {
        p.__odbc_exec_direct(1, "SELECT PREIS FROM ARTIKEL WHERE NR = 1");
        p.__odbc_fetch(1);
        return p.__odbc_get_num(1, 1);
    }
}
