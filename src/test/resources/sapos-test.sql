-- Print models, registers and POS documents for SaposTest.
INSERT INTO EP_ORG (ORG_ID, NAME) VALUES ('O1', 'EPB Org');
INSERT INTO POS_SHOP_MAS (SHOP_ID, SHOP_NAME) VALUES ('SH1', 'Shop One');
INSERT INTO STKMAS (STK_ID, ORG_ID, RAE_FLG) VALUES ('R1', 'O1', 'Y');
-- CASH has no row; the org's own CARD row (no change printed, reference masked) comes before the shared one.
INSERT INTO POS_PAY_METHOD (ORG_ID, PM_ID, CHANGE_FLG, MASK_FLG) VALUES ('', 'CARD', 'Y', 'N'), ('O1', 'CARD', 'N', 'Y');
-- The location's network printer charset comes before the org's.
INSERT INTO EP_APP_SETTING (APP_CODE, LOC_ID, ORG_ID, SETTING_NAME, SETTING_VALUE) VALUES
    ('POSIOSET', NULL, 'O1', 'PRNCHARSET', 'UTF-8'), ('POSIOSET', 'L1', 'O1', 'PRNCHARSET', 'Big5');

INSERT INTO POS_PRINT_MODEL (PRINTMODEL_ID, PRINT_TIMES) VALUES ('T', 2), ('REP', 1), ('RAE_T', 1), ('DEP', 1);
-- A print command alone has no alignment.
INSERT INTO POS_PRINT_MODEL_DTL (PRINTMODEL_ID, TYPE, LINE_NO, ORDER_NO, PRINT_COMMAND, CONST1, VARIABLE, FORMAT, LENTH, ALIGN) VALUES
    ('T', 'A', 1, 1, '27,64', NULL, NULL, NULL, 0, NULL),
    ('T', 'A', 1, 2, NULL, NULL, '@SHOP_NAME@', NULL, 20, 'C'),
    ('T', 'A', 2, 1, NULL, NULL, '@DOC_ID@', NULL, 10, 'L'),
    ('T', 'A', 2, 2, NULL, NULL, '@DOC_DATE@', '%tF', 10, 'R'),
    ('T', 'E', 1, 1, NULL, NULL, '@STK_NAME@', NULL, 10, 'L'),
    ('T', 'E', 1, 2, NULL, NULL, '@STK_QTY@', '%.0f', 4, 'R'),
    ('T', 'E', 1, 3, NULL, NULL, '@LINE_TOTAL@', '%.0f', 6, 'R'),
    ('T', 'H', 1, 1, NULL, NULL, 'TOTAL', NULL, 10, 'L'),
    ('T', 'H', 1, 2, NULL, NULL, '@GRAND_TOTAL@', '%.0f', 10, 'R'),
    ('T', 'L', 1, 1, NULL, NULL, '@PM_NAME@', NULL, 6, 'L'),
    ('T', 'L', 1, 2, NULL, '****', '@PAY_REF2@', NULL, 8, 'L'),
    ('T', 'L', 1, 3, NULL, NULL, '@PAY_MONEY@', '%.0f', 6, 'R'),
    ('T', 'L', 2, 1, NULL, NULL, 'CHANGE', NULL, 6, 'L'),
    ('T', 'L', 2, 2, NULL, NULL, '@PAY_CHANGE@', '%.0f', 14, 'R'),
    ('T', 'U', 1, 1, NULL, NULL, '@ORG_NAME@', NULL, 20, 'C');
INSERT INTO POS_PRINT_MODEL_DTL SELECT M.ID, TYPE, LINE_NO, ORDER_NO, PRINT_COMMAND, CONST1, CONST2, VARIABLE, DESCRIPTION, FORMAT, LENTH, ALIGN,
    BREAK_FLG, FILL_BLANK_FLG FROM POS_PRINT_MODEL_DTL, (VALUES 'REP', 'RAE_T', 'DEP') M(ID) WHERE PRINTMODEL_ID = 'T';
UPDATE POS_PRINT_MODEL_DTL SET VARIABLE = 'REPRINT' WHERE PRINTMODEL_ID = 'REP' AND VARIABLE = '@SHOP_NAME@';
UPDATE POS_PRINT_MODEL_DTL SET VARIABLE = 'RAE RECEIPT' WHERE PRINTMODEL_ID = 'RAE_T' AND VARIABLE = '@SHOP_NAME@';
INSERT INTO POS_PRINT_MODEL_DTL (PRINTMODEL_ID, TYPE, LINE_NO, ORDER_NO, CONST1, VARIABLE, FORMAT, LENTH, ALIGN) VALUES
    ('DEP', 'A', 3, 1, 'REF ', '@REF_DOC_DATE@', '%tF', 20, 'L');

-- P1: a COM printer (a file); P2: a network printer; P3: both, IO and IO2.
INSERT INTO POS_IO_MODEL (IOMODEL_ID, PRINT_PORT) VALUES ('COM', 'target/sapos-com.txt'), ('NET', '127.0.0.1');
INSERT INTO POS_REG_IO (REC_KEY, POS_NO, PRINTMODEL_TYPE, IOMODEL_ID, PRINTMODEL_ID, REMARK) VALUES
    (1, 'P1', 'PRINTMODEL_ID_SALE', 'COM', 'T', 'IO'),
    (2, 'P1', 'PRINTMODEL_ID_RETURN', 'COM', 'T', 'IO'),
    (3, 'P1', 'PRINTMODEL_ID_RETURN_REPEAT', 'COM', 'REP', 'IO'),
    (4, 'P2', 'PRINTMODEL_ID_SALE', 'NET', 'T', 'IO2'),
    (5, 'P3', 'PRINTMODEL_ID_SALE', 'COM', 'T', 'IO'),
    (6, 'P3', 'PRINTMODEL_ID_SALE', 'NET', 'T', 'IO2');

INSERT INTO POSMAS (DOC_ID, DOC_DATE, TRANS_TYPE, REF_DOC_ID, ORG_ID, LOC_ID, SHOP_ID, SHOP_NAME, POS_NO, MAS_NO,
    TOTAL_NET, TOTAL_TAX, GRANT_TOTAL, RECEIVABLE, RECEIVE, PAY_MONEY, CHANGE, BEFORE_DISC, TOTAL_DISC) VALUES
    ('SALE1', '2026-11-02', 'A', NULL, 'O1', 'L1', 'SH1', 'Shop One', 'P1', 1, 100, 5, 105, 105, 150, 105, 45, 105, 0),
    ('SALE2', '2026-11-03', 'A', NULL, 'O1', 'L1', 'SH1', 'Shop One', 'P2', 2, 43, 2, 45, 45, 45, 45, 0, 45, 0),
    ('RAE1', '2026-11-04', 'A', NULL, 'O1', 'L1', 'SH1', 'Shop One', 'P2', 3, 571, 29, 600, 600, 600, 600, 0, 600, 0),
    ('D6', '2026-11-06', 'A', NULL, 'O1', 'L1', 'SH1', 'Shop One', 'P3', 4, 43, 2, 45, 45, 45, 45, 0, 45, 0),
    ('RET1', '2026-11-10', 'E', 'SALE1', 'O1', 'L1', 'SH1', 'Shop One', 'P1', 5, 29, 1, 30, 30, 30, 30, 0, 30, 0),
    ('DJ1', '2026-11-11', 'J', NULL, 'O1', 'L1', 'SH1', 'Shop One', 'P1', 6, 476, 24, 500, 500, 500, 500, 0, 500, 0),
    ('COL1', '2026-11-05', 'H', NULL, 'O1', 'L1', 'SH1', 'Shop One', 'P1', 7, 762, 38, 800, 800, 800, 800, 0, 800, 0),
    ('RH1', '2026-11-20', 'E', 'COL1', 'O1', 'L1', 'SH1', 'Shop One', 'P1', 8, 0, 0, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO POSLINE (DOC_ID, LINE_NO, LINE_TYPE, STK_ID, NAME, STK_QTY, LINE_TOTAL, LINE_TOTAL_AFTDISC, LINE_TOTAL_NET, LINE_TAX) VALUES
    ('SALE1', 1, 'S', 'P1', 'Pen', 2, 60, 60, 57, 3),
    ('SALE1', 2, 'S', 'N1', '筆記本', 1, 45, 45, 43, 2),
    ('SALE2', 1, 'S', 'N1', '筆記本', 1, 45, 45, 43, 2),
    ('RAE1', 1, 'S', 'P1', 'Pen', 1, 100, 100, 95, 5),
    ('RAE1', 2, 'S', 'R1', 'Care', 1, 500, 500, 476, 24),
    ('D6', 1, 'S', 'N1', '筆記本', 1, 45, 45, 43, 2),
    ('RET1', 1, 'S', 'P1', 'Pen', 1, 30, 30, 29, 1),
    ('DJ1', 1, 'N', 'DEP', 'Deposit', 1, 500, 500, 476, 24),
    ('COL1', 1, 'N', 'DEP', 'Deposit', 1, 800, 800, 762, 38),
    ('RH1', 1, 'N', 'DEP', 'Return', 1, 800, 800, 762, 38);
INSERT INTO POSPAY (DOC_ID, LINE_NO, PM_ID, NAME, PAY_CURR_MONEY, PAY_MONEY, PAY_RECEIVE, PAY_CHANGE, PAY_REF) VALUES
    ('SALE1', 1, 'CARD', 'Card', 50, 50, 50, 0, '4111111111111111'),
    ('SALE1', 2, 'CASH', 'Cash', 55, 55, 100, 45, NULL),
    ('SALE2', 1, 'CASH', 'Cash', 45, 45, 45, 0, NULL),
    ('RAE1', 1, 'CASH', 'Cash', 600, 600, 600, 0, NULL),
    ('D6', 1, 'CASH', 'Cash', 45, 45, 45, 0, NULL),
    ('RET1', 1, 'CASH', 'Cash', 30, 30, 30, 0, NULL),
    ('DJ1', 1, 'CASH', 'Cash', 500, 500, 500, 0, NULL),
    ('COL1', 1, 'CASH', 'Cash', 800, 800, 800, 0, NULL),
    ('RH1', 1, 'CASH', 'Cash', 800, 800, 800, 0, NULL);
