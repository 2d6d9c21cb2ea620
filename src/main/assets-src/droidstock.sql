-- Start-up database of the app (src/main/assets/droidstock.db), written from the SQL in
-- src/main/java/gtl/droidstock/*.java. starter copies the .db on first run; the code creates no table.
-- Make it with:  sqlite3 src/main/assets/droidstock.db < src/main/assets-src/droidstock.sql
-- Conventions of the code: money = long x 10000 (dbu._pricefactor), dates = ticks in ms,
-- flags = 0/1, "no end date" = 9999999999999 (starter._infinitydate),
-- "no price" = -9999999999999 (starter._nullprice).
-- Columns are in the order the positional inserts (INSERT INTO x VALUES / SELECT *) need.

PRAGMA page_size = 1024;
BEGIN;

-- ---------------------------------------------------------------- settings

-- Exactly one row, read by settingsdata and updated without WHERE.
CREATE TABLE Outlet (
    OutletName        TEXT,
    CompanyName       TEXT,
    ManagerName       TEXT,
    CurrencySymbol    TEXT,
    VATRate           REAL,
    Address1          TEXT,
    Address2          TEXT,
    Address3          TEXT,
    Address4          TEXT,
    Address5          TEXT,
    Phone1            TEXT,
    Phone2            TEXT,
    Email1            TEXT,
    Email2            TEXT,
    VATReg            INTEGER,
    SetupMode         INTEGER,
    ReportFont        TEXT,
    ReportFontSize    REAL,
    ReportCellBorders INTEGER,
    DeviceID          TEXT,    -- licence fields: encoded text, '' when unset (never NULL)
    id                TEXT,
    ed                TEXT,
    lcd               TEXT,
    licenseType       INTEGER,
    Registered        INTEGER
);

-- One row of list filters; filtersdata inserts it itself when missing.
CREATE TABLE Filters (
    DeliveryStartDate INTEGER,
    DeliveryEndDate   INTEGER,
    ProductSection    INTEGER,
    ProductLive       INTEGER,
    ProductString     TEXT,
    RecipeSection     INTEGER,
    RecipeLive        INTEGER,
    RecipeString      TEXT,
    PLUSection        INTEGER,
    PLULive           INTEGER,
    PLUString         TEXT
);

-- Report definitions listed by the reports screen (reportsdata._loadreportdefinitions).
CREATE TABLE Reports (
    ID         INTEGER PRIMARY KEY,
    Reportname TEXT,
    Filename   TEXT,
    Subject    TEXT,
    Body       TEXT,
    Selected   INTEGER,
    SetupAudit INTEGER
);

-- Scratch table of dbu._debug_string.
CREATE TABLE mystrings (
    mystring TEXT
);

-- ---------------------------------------------------------------- master data

CREATE TABLE Section (
    SectionID       INTEGER PRIMARY KEY,
    Description     TEXT UNIQUE,
    Live            INTEGER,
    PurchaseVATRate REAL,
    SalesVATRate    REAL,
    SortOrder       INTEGER,
    ParentID        INTEGER
);

-- Dated VAT rates per section (auditsdata fills it with INSERT ... SELECT from Section).
CREATE TABLE SectionVATRate (
    SectionID   INTEGER,
    PurchaseVAT REAL,
    SalesVAT    REAL,
    StartDate   INTEGER,
    EndDate     INTEGER
);

-- SizeType: V volume (ml), W weight (g), C count (units). SizeID 1 "Each" is built in.
CREATE TABLE Size (
    SizeID      INTEGER PRIMARY KEY,
    Description TEXT UNIQUE,
    SizeType    TEXT,
    Amount      INTEGER,
    Live        INTEGER
);

-- SetupCost1-3 hold starter._nullprice until a cost is entered (setup shows such products as
-- needing setup and the cost field blank); productsdata's insert leaves them out.
CREATE TABLE Product (
    ProductID        INTEGER PRIMARY KEY,
    Description      TEXT UNIQUE,
    SectionID        INTEGER,
    ReportSizeID     INTEGER,
    Live             INTEGER,
    SetupCost1       INTEGER DEFAULT -9999999999999,
    SetupCost2       INTEGER DEFAULT -9999999999999,
    SetupCost3       INTEGER DEFAULT -9999999999999,
    SetupSize1       INTEGER,
    SetupSize2       INTEGER,
    SetupSize3       INTEGER,
    SetupSellingSize INTEGER,
    Wastage          REAL,
    MasterProduct    INTEGER
);

CREATE TABLE ProductPrice (
    ProductPriceID INTEGER PRIMARY KEY,
    ProductID      INTEGER,
    SizeID         INTEGER,
    StartDate      INTEGER,
    EndDate        INTEGER,
    Price          INTEGER,
    Live           INTEGER,
    VATRate        REAL
);

CREATE TABLE CountSize (
    ProductID INTEGER,
    SizeID    INTEGER,
    Live      INTEGER
);

-- Only ProductID is used by the code.
CREATE TABLE ProductAllowance (
    ProductID INTEGER
);

CREATE TABLE Location (
    LocationID  INTEGER PRIMARY KEY,
    Description TEXT UNIQUE,
    Live        INTEGER,
    -- The first add's (SELECT Max(SortOrder) + 1) is NULL: it becomes 0, the first row index.
    SortOrder   INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0
);

-- Positional insert: VALUES (0,"-SETUP-",0,0).
CREATE TABLE Supplier (
    SupplierID  INTEGER PRIMARY KEY,
    Description TEXT UNIQUE,
    Live        INTEGER,
    IncVAT      INTEGER
);

-- AllowanceNameID 1 is wastage.
CREATE TABLE AllowanceName (
    AllowanceNameID INTEGER PRIMARY KEY,
    Description     TEXT UNIQUE,
    Live            INTEGER
);

-- ---------------------------------------------------------------- transactions

-- AuditID 0 is the setup audit. Positional insert: VALUES (0, end, count, 1).
CREATE TABLE Audit (
    AuditID   INTEGER PRIMARY KEY,
    EndDate   INTEGER,
    CountDate INTEGER,
    SOY       INTEGER
);

CREATE TABLE Count (
    CountID    INTEGER PRIMARY KEY,
    AuditID    INTEGER,
    ProductID  INTEGER,
    SizeID     INTEGER,
    Amount     REAL,
    AmountText TEXT,
    CountTime  INTEGER,
    LocationID INTEGER
);

-- Positional insert: VALUES (audit, location, line).
CREATE TABLE SmartCount (
    AuditID    INTEGER,
    LocationID INTEGER,
    line       INTEGER
);

-- DeliveryType D, C, TI, TO. Positional insert: VALUES (0,0,"-SETUP-",date,null,"D",null,"");
-- the code names only seven columns: the fifth (always NULL there) is unnamed in the code.
CREATE TABLE Delivery (
    DeliveryID      INTEGER PRIMARY KEY,
    SupplierID      INTEGER,
    DeliveryNumber  TEXT,
    DeliveryDate    INTEGER,
    Reserved        TEXT,
    DeliveryType    TEXT,
    DeliveryComment TEXT,
    InvoiceNumber   TEXT
);

-- Positional insert: VALUES (line, delivery, product, size, quantity, value, quantity text).
CREATE TABLE DeliveryItem (
    LineNumber   INTEGER,
    DeliveryID   INTEGER,
    ProductID    INTEGER,
    SizeID       INTEGER,
    Quantity     REAL,
    Value        INTEGER,
    QuantityText TEXT
);

CREATE TABLE Takings (
    TakingsID   INTEGER PRIMARY KEY,
    Description TEXT,
    Amount      INTEGER,
    TakingsDate INTEGER,
    VATRate     REAL
);

CREATE TABLE Allowance (
    AllowanceID     INTEGER PRIMARY KEY,
    AllowanceNameID INTEGER,
    Amount          INTEGER,
    AllowanceDate   INTEGER,
    VATRate         REAL
);

-- One copy of each recipe per audit (RecipeID repeats across audits). Recipe and RecipeTemp,
-- RecipeItem and RecipeItemTemp are copied into each other with SELECT *.
CREATE TABLE Recipe (
    RecipeID     INTEGER,
    Description  TEXT,
    Live         INTEGER,
    SectionID    INTEGER,
    PLU          TEXT,
    AuditID      INTEGER,
    IsProductPLU INTEGER
);

CREATE TABLE RecipeTemp (
    RecipeID     INTEGER,
    Description  TEXT,
    Live         INTEGER,
    SectionID    INTEGER,
    PLU          TEXT,
    AuditID      INTEGER,
    IsProductPLU INTEGER
);

CREATE TABLE RecipeItem (
    LineNumber INTEGER,
    RecipeID   INTEGER,
    ProductID  INTEGER,
    SizeID     INTEGER,
    Quantity   REAL,
    AuditID    INTEGER
);

CREATE TABLE RecipeItemTemp (
    LineNumber INTEGER,
    RecipeID   INTEGER,
    ProductID  INTEGER,
    SizeID     INTEGER,
    Quantity   REAL,
    AuditID    INTEGER
);

-- Till sales per recipe (PLU) and audit.
CREATE TABLE TillCheck (
    TillCheckID INTEGER PRIMARY KEY,
    RecipeID    INTEGER,
    AuditID     INTEGER,
    Quantity    REAL
);

-- ---------------------------------------------------------------- report work tables

CREATE TABLE Report_Stock (
    ProductID        INTEGER,
    ProductName      TEXT,
    SectionID        INTEGER,
    SectionName      TEXT,
    AuditID          INTEGER,
    SizeID           INTEGER,
    SizeName         TEXT,
    ReportSizeType   TEXT,
    ReportSizeAmount INTEGER,
    RetailSizeID     INTEGER,
    RetailSizeName   TEXT,
    RetailSizeAmount INTEGER,
    OpenStock        REAL,
    StockIn          REAL,
    ClosingStock     REAL,
    Consumed         REAL,
    Deliveries       INTEGER,
    Credits          INTEGER,
    Transfers        INTEGER,
    Price            INTEGER,
    VATRate          REAL,
    Cost             REAL,
    OpenStockCost    INTEGER,
    OpenCostPrice    REAL,
    CloseCostPrice   REAL,
    StockCost        INTEGER,
    ConsCost         INTEGER,
    ConsRetail       INTEGER,
    ConsRetailExVAT  REAL,
    GPPercent        REAL,
    DailyCons        REAL,
    DaysStock        REAL,
    ClosingPrice     INTEGER,
    ClosingVAT       REAL,
    ClosingGP        REAL,
    Wastage          REAL
);

-- Positional insert: VALUES (product, audit, price, days, vat).
CREATE TABLE Report_Stock_Prices (
    ProductID     INTEGER,
    AuditID       INTEGER,
    AdjustedPrice INTEGER,
    Days          INTEGER,
    AdjustedVAT   REAL
);

-- Positional insert: VALUES (audit, product, closing stock, cost price).
CREATE TABLE Report_CloseCost (
    AuditID    INTEGER,
    ProductID  INTEGER,
    CloseStock REAL,
    CostPrice  REAL
);

-- Positional insert: VALUES (audit, retail consumed).
CREATE TABLE Report_ConsRetail (
    AuditID    INTEGER,
    ConsRetail INTEGER
);

-- The insert leaves the two quantities out and later updates add to them.
CREATE TABLE Report_ProductVariance (
    ProductID       INTEGER,
    SizeID          INTEGER,
    AuditID         INTEGER,
    ProductQuantity REAL DEFAULT 0,
    RecipeQuantity  REAL DEFAULT 0,
    Consumed        REAL
);

CREATE TABLE Report_Summary_Cumulatives (
    StartDate       INTEGER,
    EndDate         INTEGER,
    IncomeEXVat     INTEGER,
    ConsumptionCost INTEGER,
    GP              INTEGER,
    GPPercent       REAL,
    Surplus         INTEGER,
    SurplusPercent  REAL
);

-- Only emptied by the code; columns are those of the section summary query (reportsdata).
CREATE TABLE Report_Summary_Sections (
    SectionName     TEXT,
    PSSectionID     INTEGER,
    PSSortOrder     INTEGER,
    OpenStock       REAL,
    OpenStockCost   INTEGER,
    Deliveries      INTEGER,
    Credits         INTEGER,
    Transfers       INTEGER,
    ClosingStock    INTEGER,
    ConsCost        INTEGER,
    ConsRetail      INTEGER,
    ConsRetailExVAT REAL,
    GPPercent       REAL,
    SalesRatio      REAL
);

-- Named only in the table list that databasechecker._quickcheck reads from an imported backup
-- (SELECT * FROM each); no other statement uses them, so their columns are guesses.
CREATE TABLE CloseCost (
    AuditID    INTEGER,
    ProductID  INTEGER,
    CloseStock REAL,
    CostPrice  REAL
);

CREATE TABLE Report_Summary_Totals (
    Description TEXT
);

-- ================================================================ rows the code expects

-- Setup mode on; empty licence fields, so main starts a 30-day trial on the first run.
INSERT INTO Outlet VALUES ('', '', '', '£', 20.0, '', '', '', '', '', '', '', '', '', 1, 1,
    'Arial', 12.0, 1, '', '', '', '', 0, 0);

INSERT INTO Reports (ID, Reportname, Filename, Subject, Body, Selected, SetupAudit) VALUES
    (1,  'Stock report',        'StockReport.htm',        'Stock report',        'Stock report attached.',        0, 0),
    (2,  'Stock valuation',     'StockValuation.htm',     'Stock valuation',     'Stock valuation attached.',     0, 1),
    (3,  'Summary',             'Summary.htm',            'Summary report',      'Summary report attached.',      0, 0),
    (4,  'Deliveries',          'Deliveries.htm',         'Deliveries',          'Deliveries report attached.',   0, 0),
    (5,  'Deliveries summary',  'DeliveriesSummary.htm',  'Deliveries summary',  'Deliveries summary attached.',  0, 0),
    (6,  'Credits',             'Credits.htm',            'Credits',             'Credits report attached.',      0, 0),
    (7,  'Credits summary',     'CreditsSummary.htm',     'Credits summary',     'Credits summary attached.',     0, 0),
    (8,  'Transfers',           'Transfers.htm',          'Transfers',           'Transfers report attached.',    0, 0),
    (9,  'Transfers summary',   'TransfersSummary.htm',   'Transfers summary',   'Transfers summary attached.',   0, 0),
    (10, 'Till (PLU) variance', 'TillVariance.htm',       'Till variance',       'Till variance report attached.', 0, 0),
    (11, 'Check data',          'CheckData.htm',          'Data check',          'Data check report attached.',   0, 0);

INSERT INTO AllowanceName (AllowanceNameID, Description, Live) VALUES (1, 'Wastage', 1);

-- Volumes in ml, counts in units.
INSERT INTO Size (SizeID, Description, SizeType, Amount, Live) VALUES
    (1,  'Each',          'C', 1,     1),
    (2,  'Pint',          'V', 568,   1),
    (3,  'Half pint',     'V', 284,   1),
    (4,  '25ml',          'V', 25,    1),
    (5,  '50ml',          'V', 50,    1),
    (6,  '125ml glass',   'V', 125,   1),
    (7,  '175ml glass',   'V', 175,   1),
    (8,  '250ml glass',   'V', 250,   1),
    (9,  '70cl bottle',   'V', 700,   1),
    (10, '75cl bottle',   'V', 750,   1),
    (11, '9 gallon cask', 'V', 40914, 1),
    (12, '50l keg',       'V', 50000, 1),
    (13, 'Case of 12',    'C', 12,    1),
    (14, 'Case of 24',    'C', 24,    1);

INSERT INTO Section (SectionID, Description, Live, PurchaseVATRate, SalesVATRate, SortOrder, ParentID) VALUES
    (1, 'Draught beer', 1, 20.0, 20.0, 0, 0),
    (2, 'Bottled beer', 1, 20.0, 20.0, 1, 0),
    (3, 'Spirits',      1, 20.0, 20.0, 2, 0),
    (4, 'Wine',         1, 20.0, 20.0, 3, 0),
    (5, 'Soft drinks',  1, 20.0, 20.0, 4, 0);

INSERT INTO SectionVATRate (SectionID, PurchaseVAT, SalesVAT, StartDate, EndDate)
    SELECT SectionID, PurchaseVATRate, SalesVATRate, 0, 9999999999999 FROM Section;

-- Master catalogue for setup: not live until chosen, no setup costs yet (null price).
INSERT INTO Product (ProductID, Description, SectionID, ReportSizeID, Live, SetupCost1, SetupCost2,
    SetupCost3, SetupSize1, SetupSize2, SetupSize3, SetupSellingSize, Wastage, MasterProduct) VALUES
    (1,  'Draught lager',  1, 12, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 2, 0, 1),
    (2,  'Draught bitter', 1, 11, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 2, 0, 1),
    (3,  'Draught stout',  1, 12, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 2, 0, 1),
    (4,  'Draught cider',  1, 12, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 2, 0, 1),
    (5,  'Bottled lager',  2, 14, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 1, 0, 1),
    (6,  'Bottled ale',    2, 13, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 1, 0, 1),
    (7,  'Vodka',          3, 9,  0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 4, 0, 1),
    (8,  'Gin',            3, 9,  0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 4, 0, 1),
    (9,  'White rum',      3, 9,  0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 4, 0, 1),
    (10, 'Scotch whisky',  3, 9,  0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 4, 0, 1),
    (11, 'House red',      4, 10, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 7, 0, 1),
    (12, 'House white',    4, 10, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 7, 0, 1),
    (13, 'House rose',     4, 10, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 7, 0, 1),
    (14, 'Cola',           5, 14, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 1, 0, 1),
    (15, 'Lemonade',       5, 14, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 1, 0, 1),
    (16, 'Orange juice',   5, 14, 0, -9999999999999, -9999999999999, -9999999999999, 0, 0, 0, 1, 0, 1);

-- Suggested selling prices (x 10000) in the selling size, from day 0 with no end.
INSERT INTO ProductPrice (ProductID, SizeID, StartDate, EndDate, Price, Live, VATRate)
    SELECT ProductID, SetupSellingSize, 0, 9999999999999,
        CASE SectionID WHEN 1 THEN 48000 WHEN 2 THEN 45000 WHEN 3 THEN 35000
                       WHEN 4 THEN 60000 ELSE 25000 END,
        1, 20.0
    FROM Product WHERE MasterProduct = 1;

COMMIT;
