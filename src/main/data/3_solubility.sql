-- Solubility in water (g/100 ml unless unit says otherwise) at 0,10,15,20,30,40,50,60,70,80,90,100 ℃; textbook values.
INSERT INTO solubility_list VALUES(1,'Ammonium chloride','NH4Cl','29.4','33.3',NULL,'37.2','41.4','45.8','50.4','55.3','60.2','65.6','71.2','77.3',NULL);
INSERT INTO solubility_list VALUES(2,'Barium sulfate','BaSO4','1.15×10−4',NULL,NULL,'2.45×10−4','2.85×10−4',NULL,'3.36×10−4',NULL,NULL,NULL,NULL,NULL,NULL);
INSERT INTO solubility_list VALUES(3,'Calcium carbide','CaC2',NULL,NULL,NULL,'R',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL);
INSERT INTO solubility_list VALUES(4,'Calcium carbonate','CaCO3',NULL,NULL,NULL,'0.0013 (25℃)',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL);
INSERT INTO solubility_list VALUES(5,'Calcium hydroxide','Ca(OH)2','0.189','0.182',NULL,'0.173','0.16','0.141','0.128','0.121','0.106','0.094','0.086','0.076',NULL);
INSERT INTO solubility_list VALUES(6,'Calcium sulfate dihydrate','CaSO4.2H2O',NULL,NULL,NULL,'SS',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL);
INSERT INTO solubility_list VALUES(7,'Carbon dioxide','CO2','1.713','1.194','1.019','0.878','0.665','0.53','0.436','0.359',NULL,NULL,NULL,NULL,'mL/mL');
INSERT INTO solubility_list VALUES(8,'Copper(II) sulfate pentahydrate','CuSO4.5H2O','23.1','27.5',NULL,'32','37.8','44.6',NULL,'61.8',NULL,'83.8',NULL,'114',NULL);
INSERT INTO solubility_list VALUES(9,'Ethanol','C2H5OH','miscible','miscible','miscible','miscible','miscible','miscible','miscible','miscible','miscible',NULL,NULL,NULL,NULL);
INSERT INTO solubility_list VALUES(10,'Iron(III) oxide','Fe2O3',NULL,NULL,NULL,'I',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL);
INSERT INTO solubility_list VALUES(11,'Oxygen','O2','6.9×10−3','5.4×10−3',NULL,'4.3×10−3','3.6×10−3','3.1×10−3','2.7×10−3','2.3×10−3',NULL,'1.4×10−3',NULL,'0',NULL);
INSERT INTO solubility_list VALUES(12,'Potassium nitrate','KNO3','13.9','21.2',NULL,'31.6','45.3','61.3','85.5','106','138','167','203','245',NULL);
INSERT INTO solubility_list VALUES(13,'Silver chloride','AgCl',NULL,'8.9×10−5',NULL,'1.9×10−4',NULL,NULL,NULL,NULL,NULL,NULL,NULL,'2.1×10−3',NULL);
INSERT INTO solubility_list VALUES(14,'Sodium chloride','NaCl','35.65','35.72',NULL,'35.89','36.09','36.37','36.69','37.04','37.46','37.93','38.47','38.99',NULL);
INSERT INTO solubility_list VALUES(15,'Sodium hydrogen carbonate','NaHCO3','6.9','8.15',NULL,'9.6','11.1','12.7','14.45','16.4',NULL,NULL,NULL,'dec',NULL);
INSERT INTO solubility_list VALUES(16,'Sucrose','C12H22O11','179.2','190.5',NULL,'203.9','219.5','238.1','260.4','287.3','320.5','362.1',NULL,'487.2',NULL);
