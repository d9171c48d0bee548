-- Stand-in for the aMAZE database that graph.collectData.DataCollector reads: the tables and
-- columns its queries use, with a few rows (upper glycolysis; ids are illustrative).
-- Run by H2 in Oracle mode through the connection setting, e.g.
-- jdbc:h2:mem:amaze;MODE=Oracle;INIT=RUNSCRIPT FROM 'examples/pathfinding/amaze-h2.sql'
CREATE SCHEMA AMAZE;
CREATE TABLE AMAZE.DATABASE_OBJECT_LEVEL (OBJECT_ID NUMBER PRIMARY KEY, AMAZE_ID VARCHAR2(40));
CREATE TABLE AMAZE.REACTION_LEVEL (OBJECT_ID NUMBER PRIMARY KEY);
CREATE TABLE AMAZE.SP_COMPOUND_LEVEL (OBJECT_ID NUMBER PRIMARY KEY);
CREATE TABLE AMAZE.REACTION_SUBS (OBJECT_ID NUMBER, REACT_ENTITY NUMBER);
CREATE TABLE AMAZE.REACTION_PRODS (OBJECT_ID NUMBER, REACT_ENTITY NUMBER);
CREATE TABLE AMAZE.DATABASE_OBJECT_NAMES (OBJECT_ID NUMBER, ORIGINAL_NAME VARCHAR2(200), QUALIFIER VARCHAR2(40));

INSERT INTO AMAZE.DATABASE_OBJECT_LEVEL VALUES (1, 'C01'), (2, 'C02'), (3, 'C03'), (4, 'C04'), (5, 'C05'),
	(6, 'C06'), (7, 'C07'), (11, 'R01'), (12, 'R02'), (13, 'R03'), (14, 'R04');
INSERT INTO AMAZE.SP_COMPOUND_LEVEL VALUES (1), (2), (3), (4), (5), (6), (7);
INSERT INTO AMAZE.REACTION_LEVEL VALUES (11), (12), (13), (14);
INSERT INTO AMAZE.DATABASE_OBJECT_NAMES VALUES (1, 'glucose', 'primary'), (2, 'ATP', 'primary'),
	(3, 'ADP', 'primary'), (4, 'glucose-6-phosphate', 'primary'), (5, 'fructose-6-phosphate', 'primary'),
	(6, 'fructose-1,6-bisphosphate', 'primary'), (7, 'AMP', 'primary'), (1, 'dextrose', 'synonym');
-- R01: glucose + ATP -> glucose-6-phosphate + ADP
-- R02: glucose-6-phosphate -> fructose-6-phosphate
-- R03: fructose-6-phosphate + ATP -> fructose-1,6-bisphosphate + ADP
-- R04: ATP + AMP -> ADP
INSERT INTO AMAZE.REACTION_SUBS VALUES (11, 1), (11, 2), (12, 4), (13, 5), (13, 2), (14, 2), (14, 7);
INSERT INTO AMAZE.REACTION_PRODS VALUES (11, 4), (11, 3), (12, 5), (13, 6), (13, 3), (14, 3);
