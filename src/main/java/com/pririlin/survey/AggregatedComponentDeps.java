package com.pririlin.survey;

import aggregateddeps.AggregatedDep01;
import aggregateddeps.AggregatedDep02;
import aggregateddeps.AggregatedDep03;
import aggregateddeps.AggregatedDep04;
import aggregateddeps.AggregatedDep05;
import aggregateddeps.AggregatedDep06;
import aggregateddeps.AggregatedDep07;
import aggregateddeps.AggregatedDep08;
import aggregateddeps.AggregatedDep09;
import aggregateddeps.AggregatedDep10;
import aggregateddeps.AggregatedDep11;
import aggregateddeps.AggregatedDep12;
import aggregateddeps.AggregatedDep13;
import aggregateddeps.AggregatedDep14;
import aggregateddeps.AggregatedDep15;
import aggregateddeps.AggregatedDep16;
import aggregateddeps.AggregatedDep17;
import aggregateddeps.AggregatedDep18;
import aggregateddeps.AggregatedDep19;
import aggregateddeps.AggregatedDep20;
import aggregateddeps.AggregatedDep21;
import aggregateddeps.AggregatedDep22;
import aggregateddeps.AggregatedDep23;
import aggregateddeps.AggregatedDep24;
import aggregateddeps.AggregatedDep25;
import aggregateddeps.AggregatedDep26;
import aggregateddeps.AggregatedDep27;
import aggregateddeps.AggregatedDep28;
import aggregateddeps.AggregatedDep29;
import aggregateddeps.AggregatedDep30;
import aggregateddeps.AggregatedDep31;
import aggregateddeps.AggregatedDep32;
import aggregateddeps.AggregatedDep33;
import aggregateddeps.AggregatedDep34;
import aggregateddeps.AggregatedDep35;
import aggregateddeps.AggregatedDep36;
import aggregateddeps.AggregatedDep37;
import aggregateddeps.AggregatedDep38;
import aggregateddeps.AggregatedDep39;
import aggregateddeps.AggregatedDep40;
import aggregateddeps.AggregatedDep41;

/**
 * The class exists only to carry this annotation and has no members. It lists 41 aggregated
 * dependencies, 15 defined components and one root dependency class. Every entry is a class
 * literal, so each named class must exist for this file to compile, and renaming one means
 * updating this list as well.
 */
@componenttree.ComponentTreeDeps(aggregatedDeps = {AggregatedDep01.class, AggregatedDep02.class, AggregatedDep03.class, AggregatedDep04.class, AggregatedDep05.class, AggregatedDep06.class, AggregatedDep07.class, AggregatedDep08.class, AggregatedDep09.class, AggregatedDep10.class, AggregatedDep11.class, AggregatedDep12.class, AggregatedDep13.class, AggregatedDep14.class, AggregatedDep15.class, AggregatedDep16.class, AggregatedDep17.class, AggregatedDep18.class, AggregatedDep19.class, AggregatedDep20.class, AggregatedDep21.class, AggregatedDep22.class, AggregatedDep23.class, AggregatedDep24.class, AggregatedDep25.class, AggregatedDep26.class, AggregatedDep27.class, AggregatedDep28.class, AggregatedDep29.class, AggregatedDep30.class, AggregatedDep31.class, AggregatedDep32.class, AggregatedDep33.class, AggregatedDep34.class, AggregatedDep35.class, AggregatedDep36.class, AggregatedDep37.class, AggregatedDep38.class, AggregatedDep39.class, AggregatedDep40.class, AggregatedDep41.class}, defineComponentDeps = {definedcomponents.DefinedComponent01.class, definedcomponents.DefinedComponent02.class, definedcomponents.DefinedComponent03.class, definedcomponents.DefinedComponent04.class, definedcomponents.DefinedComponent05.class, definedcomponents.DefinedComponent06.class, definedcomponents.DefinedComponent07.class, definedcomponents.DefinedComponent08.class, definedcomponents.DefinedComponent09.class, definedcomponents.DefinedComponent10.class, definedcomponents.DefinedComponent11.class, definedcomponents.DefinedComponent12.class, definedcomponents.DefinedComponent13.class, definedcomponents.DefinedComponent14.class, definedcomponents.DefinedComponent15.class}, rootDeps = rootdeps.ApplicationRootDeps.class)
public final class AggregatedComponentDeps {}
